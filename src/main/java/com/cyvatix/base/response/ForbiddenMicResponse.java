/*
 * Bodyless type: no fields, no methods, only the class itself.
 */
package com.cyvatix.base.response;

public class ForbiddenMicResponse {

}
