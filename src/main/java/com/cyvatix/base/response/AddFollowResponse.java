/*
 * Defines an empty type, so nothing but its class identity is carried.
 */
package com.cyvatix.base.response;

public class AddFollowResponse {
}
