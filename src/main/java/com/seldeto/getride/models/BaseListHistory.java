/*
 * Extends the list response with a Year object read from the JSON key "extra_data".
 */
package com.seldeto.getride.models;

import com.google.gson.annotations.SerializedName;

public class BaseListHistory<T> extends BaseListResponse<T>{

	@SerializedName("extra_data")
	private Year years;

	public Year getYears() {
		return years;
	}

	public void setYears(Year years) {
		this.years = years;
	}
	
	
}
