/*
 * Declares an empty model class with no fields or methods.
 */
package com.cyvatix.base.response.model;

public class BaseIeltsModel {
	
}
