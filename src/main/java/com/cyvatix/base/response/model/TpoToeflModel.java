/*
 * Extends BaseSubjectModel with one extra String field and inherits everything else.
 */
package com.cyvatix.base.response.model;

public class TpoToeflModel extends BaseSubjectModel {
	public String TpoTag;

}
