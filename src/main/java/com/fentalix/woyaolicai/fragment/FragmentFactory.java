/*
 * Maps a tab position to a new fragment: 0 BankFragment, 1 TrustFragment, 2 ZiguanFragment, 3
 * SimuFragment. Each call creates a fresh instance.
 */
package com.fentalix.woyaolicai.fragment;

import android.support.v4.app.Fragment;

/**
 * 
 * <p>
 * Description:获取Fragment对象的工厂
 * <p>
 * 
 * 
 */
public class FragmentFactory {

	public static Fragment create(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new BankFragment();
			break;
		case 1:
			fragment = new TrustFragment();
			break;
		case 2:
			fragment = new ZiguanFragment();
			break;
		case 3:
			fragment = new SimuFragment();
			break;

		// Any other position returns null.
		default:
			break;
		}
		return fragment;
	}

}
