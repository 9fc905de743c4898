/*
 * One province from the city data file: name is shown in the list, and area holds its cities'
 * names as plain strings.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 城市数据文件中的一个省：名称及其下的城市
 */
public class CityDataInfo {
	private String name;			//名称
	private List<String> area;			//下属城市

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getArea() {
		return area;
	}
	public void setArea(List<String> area) {
		this.area = area;
	}
}
