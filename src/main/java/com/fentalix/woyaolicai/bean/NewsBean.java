package com.fentalix.woyaolicai.bean;

import java.util.List;

/**
 * @ClassName: NewsBean
 */
public class NewsBean {
	public int status;
	public String info ;
	public List<NewsData> data;
	/**
	 * Non-static inner class; articleTime and articleImg stay as the text sent.
	 */
	public class NewsData {
		public String id;
		/**
		 * articleImg : 图片地址 articleTime : 创建时间 title :标题
		 */
		public String title;
		public String articleInfo;
		public String articleImg;
		public String articleTime;
	}
}
