// A small stand-in for the xUtils 2 library, written for this project (members the app calls only).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * There is no parentId element, unlike xUtils' OnClick.
	 */
	int[] value();
}
