/*
 * Empty placeholder type with no fields or behaviour of its own.
 */
package com.quanolia.project.paramObject;

public class LoginInfo {
	
}
