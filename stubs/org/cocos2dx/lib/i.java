/*
 * Stand-in for the engine's auto-updater: b(url) asks the update server, through the engine's GET,
 * whether a newer version than the app's is out and keeps its download URL in c; a(file) downloads
 * c into the file. Each tells the listener the app made known to it with a(listener).
 */
package org.cocos2dx.lib;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class i {
	public interface Listener {
		void onNewVersion();

		/** error is null when the download succeeded. */
		void onDownloadEnded(String error);
	}

	public static String c;
	private static Listener listener;

	public static void a(Listener updateListener) {
		listener = updateListener;
	}

	public static void b(final String url) {
		new Thread() {
			public void run() {
				try {
					JSONObject answer = new JSONObject(z.b(url));
					if ("ok".equals(answer.getString("status")) && answer.getInt("versionCode") > am.j()) {
						c = answer.getString("url");
						if (listener != null) {
							listener.onNewVersion();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void a(final File file) {
		final String url = c;
		new Thread() {
			public void run() {
				String error = null;
				try {
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					error = e.toString();
				}
				if (listener != null) {
					listener.onDownloadEnded(error);
				}
			}
		}.start();
	}
}
