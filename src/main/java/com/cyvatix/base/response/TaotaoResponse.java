/*
 * Declares an empty response type with no fields or methods.
 */
package com.cyvatix.base.response;

public class TaotaoResponse {
	
}
