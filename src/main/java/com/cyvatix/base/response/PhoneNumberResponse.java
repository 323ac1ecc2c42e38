/*
 * Carries one integer, HasRegister, which reads zero when never assigned.
 */
package com.cyvatix.base.response;

public class PhoneNumberResponse {
	public int HasRegister;
}
