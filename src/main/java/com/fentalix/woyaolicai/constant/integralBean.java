/*
 * Holds a status, an info text, and level and integral strings.
 */
package com.fentalix.woyaolicai.constant;

public class integralBean
{

	public int status;
	public String info;

	public IntegralData data;

	public class IntegralData
	{
		public String level;
		public String integral;
	};
}
