/*
 * Holds one count per post type in eight fixed fields, so a new type means a new field here.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class KindsPostNumsModel implements Serializable
{
	public int PostType1;
	public int PostType2;
	public int PostType3;
	public int PostType4;
	public int PostType5;
	public int PostType6;
	public int PostType7;
	public int PostType8;

}
