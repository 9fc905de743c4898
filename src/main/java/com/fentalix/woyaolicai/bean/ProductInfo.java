/*
 * Mirrors a paged product-list response: top-level status, info and paging fields, a list of Data
 * rows and a CategoryList.
 */
package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * 标的item页 - 默认对象，String、int类型
 * 
 * 
 */
public class ProductInfo {
	public int status;
	public String info;

	public String page;
	public String category;
	public int pageShow;
	public List<Data> data;

	/**
	 * Non-static inner class, so each instance needs an enclosing ProductInfo.
	 */
	public class Data {
		public String investorCount;
		public String loanInterestRate;
		public int biddingProgress;
		public String loanCategory;
		public String loanId;
		public String loanTitle;
		public String loanDuration;
		public String status;
	}

	public CategoryList categoryList;

	public class CategoryList {
		public String A;
		public String B;
		public String C;
		public String D;
	}

}
