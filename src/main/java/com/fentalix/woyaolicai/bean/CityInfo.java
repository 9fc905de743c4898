/*
 * Wraps a list of CityDataInfo entries. The list is stored and returned by reference, not copied.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

public class CityInfo {
	
	private List<CityDataInfo> data;
	
	public CityInfo(List<CityDataInfo> data){
		this.data = data;
	}
	
	public CityInfo(){}

	public List<CityDataInfo> getData() {
		return data;
	}

	public void setData(List<CityDataInfo> data) {
		this.data = data;
	}
}
