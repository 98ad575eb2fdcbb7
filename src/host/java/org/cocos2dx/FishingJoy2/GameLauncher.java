/*
 * The start: Robolectric is the host here. This starts FishingJoyWrapper as the launcher intent
 * does and prints what is on its screen and what the game was told.
 * Run: mvn -q test -Dtest=GameLauncher
 */
package org.cocos2dx.FishingJoy2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.cocos2dx.lib.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// The device always has the package's folder, which the game works in.
		new File("/data/data/" + packageName).mkdirs();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(packageName);
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0);
		launch.setClassName(packageName, info.activityInfo.name);
		Activity app = Robolectric.buildActivity(FishingJoyWrapper.class, launch).setup().get();
		System.out.println("Started " + info.activityInfo.name + ", on its screen:");
		print(app.getWindow().getDecorView(), "  ");
		System.out.println("The game was told:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeWrapper.TAG)) {
			System.out.println("  " + item.msg);
		}
	}

	private static void print(View view, String indent) {
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
