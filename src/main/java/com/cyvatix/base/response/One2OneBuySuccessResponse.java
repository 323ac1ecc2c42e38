/*
 * Empty type with no state, so only its class carries meaning.
 */
package com.cyvatix.base.response;

public class One2OneBuySuccessResponse {
	
}
