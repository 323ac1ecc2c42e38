/*
 * Holds shared listing fields such as title, image, view count, id and average score, plus two
 * helper methods.
 */
package com.cyvatix.base.response.model;

public class BaseTaotaoModel {


	public	String	Describe;
	public	String	ImageUrl;
	public	int	ViewNums;

	public	String	Title;
	public int	Id;
	public String CreateTime;
	public String AvgScore;
	
	/**
	 * A method named like the class that returns the ToeflModel class object, unchecked-cast to
	 * the caller's type.
	 */
	public	<T>	T	BaseTaotaoModel()
	{
		return (T) ToeflModel.class;
	}
	
	public	void	ee()
	{
		IeltsModel	model = (IeltsModel) BaseTaotaoModel();
		
	}
}
