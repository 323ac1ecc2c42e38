/*
 * Base of BaseToeflModel and TpoToeflModel, holding the seven listing fields they share;
 * ToeflModel declares the same seven fields itself.
 */
package com.quanolia.project.response.model;

public class Base_ToeflModel
{
	public int Id;

	public String Title;

	public int TypeId;

	public String ImageUrl;

	public int ViewNums;

	public String CreateTime;

	public String Describe;
}
