/*
 * Forecast response wrapping one untyped list; toString prints it under a Prognosis label using
 * the list's own toString.
 */
package com.quanolia.project.response;

import java.util.List;

//预测的响应结果
public class ForecastResponse {
	
	public List prognosises;

	public List getPrognosises() {
		return prognosises;
	}

	public void setPrognosises(List prognosises) {
		this.prognosises = prognosises;
	}

	@Override
	public String toString() {
		return "PrognosisResponseList [Prognosis=" + prognosises + "]";
	}

	
	
	
	
}
