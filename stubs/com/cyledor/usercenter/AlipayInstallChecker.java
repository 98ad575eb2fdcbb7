/*
 * Stand-in for the user center SDK's check whether the Alipay app is on the device.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AlipayInstallChecker {
	private final Context mContext;

	public AlipayInstallChecker(Context context) {
		mContext = context;
	}

	public boolean isInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
