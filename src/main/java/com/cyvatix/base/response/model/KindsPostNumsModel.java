/*
 * Holds post counts for eight post types as numbered int fields. There is no list, so a new type
 * needs a new field.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 发帖类型帖子数
 * 
 * 
 */
public class KindsPostNumsModel implements Serializable {

	public int PostType1;
	public int PostType2;
	public int PostType3;
	public int PostType4;
	public int PostType5;
	public int PostType6;
	public int PostType7;
	public int PostType8;

}
