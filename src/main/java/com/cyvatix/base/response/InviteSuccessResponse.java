/*
 * Declares no members; an instance is identified by its type alone.
 */
package com.cyvatix.base.response;

public class InviteSuccessResponse {
	
}
