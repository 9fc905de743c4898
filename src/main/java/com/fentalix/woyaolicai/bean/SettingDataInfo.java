/*
 * Stores three settings values: an update flag, an update message and a service phone number, all
 * as Strings.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 默认对象，String类型
 * 
 * 
 */
public class SettingDataInfo {
	// 是否升级
	private String isUpdate;
	// 更新提示
	private String updateMsg;
	// 客服电话
	private String serverPhone;

	/**
	 * Arguments run isUpdate, updateMsg, serverPhone. Nothing is validated or parsed, so isUpdate
	 * keeps whatever text it is given rather than becoming a boolean.
	 */
	public SettingDataInfo(String isUpdate, String updateMsg, String serverPhone) {
		super();
		this.isUpdate = isUpdate;
		this.updateMsg = updateMsg;
		this.serverPhone = serverPhone;
	}

	public SettingDataInfo() {
		super();
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}

	public String getServerPhone() {
		return serverPhone;
	}

	public void setServerPhone(String serverPhone) {
		this.serverPhone = serverPhone;
	}

}
