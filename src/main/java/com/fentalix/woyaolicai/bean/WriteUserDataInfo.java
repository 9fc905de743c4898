/*
 * Profile details, all stored as text with plain accessors. The one exception is level, a public
 * field with no accessors, which is read and written directly.
 */
package com.fentalix.woyaolicai.bean;

/**
 * 个人资料，String类型；level 直接读取字段
 */
public class WriteUserDataInfo {
	/**
	 * Because this field is public and has no accessors, any code holding the object can change
	 * it. Renaming it breaks every direct field access.
	 */
	public String level;			//等级
	private String avatar;			//头像地址
	/**
	 * Points are kept as text, so parse them before doing arithmetic; nothing here checks the
	 * format.
	 */
	private String integral;			//积分
	private String nickName;			//昵称
	private String sex;			//性别
	private String province;			//省
	private String city;			//市
	private String school;			//学校
	private String education;			//学历
	private String marry;			//婚姻状况

	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getMarry() {
		return marry;
	}
	public void setMarry(String marry) {
		this.marry = marry;
	}
}
