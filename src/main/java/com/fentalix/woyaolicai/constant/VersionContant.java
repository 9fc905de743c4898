/*
 * A single version code, kept as the String "100" rather than an int.
 */
package com.fentalix.woyaolicai.constant;

/**
 * 版本号
 * 
 * 
 */
public class VersionContant {
	public static final String versionCode = "100";
}
