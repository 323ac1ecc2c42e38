/*
 * Carries MicOrder as a string that starts as "20" on every new instance until reassigned.
 */
package com.cyvatix.base.response;

public class StudentTalkOrderResponse {

	public String MicOrder = "20";
}
