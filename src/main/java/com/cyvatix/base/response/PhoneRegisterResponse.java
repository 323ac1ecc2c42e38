/*
 * No fields or methods, so only the type itself is meaningful.
 */
package com.cyvatix.base.response;

public class PhoneRegisterResponse {

}
