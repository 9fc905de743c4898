// A small stand-in for the xUtils 2 library, written for this project (members the app calls only).
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * Only GET is defined, while xUtils also offers POST and other methods.
		 */
		GET
	}
}
