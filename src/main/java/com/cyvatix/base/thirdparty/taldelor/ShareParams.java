/*
 * Holds no fields or methods.
 */
package com.cyvatix.base.thirdparty.taldelor;

public class ShareParams {

}
