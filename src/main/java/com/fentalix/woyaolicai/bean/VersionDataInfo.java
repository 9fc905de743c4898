/*
 * Holds update-check details as text: an update flag, a version name, a package size and notes,
 * each with plain accessors and no parsing.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 版本更新，String类型；isUpdate 为 "1" 表示有新版本
 */
public class VersionDataInfo {
	/**
	 * The class never reads this flag. Test it with "1".equals(getIsUpdate()), which also treats
	 * null as no update.
	 */
	private String isUpdate;			//是否有更新
	private String versioinName;			//版本号
	private String packageSize;			//安装包大小
	private String msg;			//更新说明

	public String getIsUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
	public String getVersioinName() {
		return versioinName;
	}
	public void setVersioinName(String versioinName) {
		this.versioinName = versioinName;
	}
	public String getPackageSize() {
		return packageSize;
	}
	public void setPackageSize(String packageSize) {
		this.packageSize = packageSize;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
