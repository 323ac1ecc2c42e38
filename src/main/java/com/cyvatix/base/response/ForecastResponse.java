/*
 * Holds a ForecastModel list in forecastList. The Prognosises getter and setter alias that field,
 * and toString prints it after a fixed label.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ForecastModel;

import java.util.List;

/**
 * 预测API
 * 
 * 
 */
public class ForecastResponse {
	public List<ForecastModel> forecastList;

	/**
	 * Returns the field's list reference itself, so edits by the caller change this response.
	 */
	public List<ForecastModel> getPrognosises() {
		return forecastList;
	}

	public void setPrognosises(List<ForecastModel> prognosises) {
		this.forecastList = prognosises;
	}

	@Override
	public String toString() {
		return "PrognosisResponseList [Prognosis=" + forecastList + "]";
	}

}
