/*
 * Serializable detail response pairing one ToeflModel with a list of PractiseModel items; only the
 * list has a getter and setter.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.PractiseModel;
import com.cyvatix.base.response.model.ToeflModel;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *机经的响应结果
 */
public class ToeflDetailsResponse implements Serializable{
	
	
	
	public  ToeflModel mToeflModel;
	public List<PractiseModel> practises;
	public void setPractises(List<PractiseModel> practises) {
		this.practises = practises;
	}
	public List<PractiseModel> getPractises() {
		return practises;
	}

	
}
