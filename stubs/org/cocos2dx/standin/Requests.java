/*
 * What the loopback stand-ins share: reading a request's body, and splitting a multipart body into
 * its text fields and its files (a part without a name is known by its file name).
 */
package org.cocos2dx.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Pattern;

final class Requests {
	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
		String all = new String(body, "ISO-8859-1");
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String header = part.substring(0, head);
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			byte[] raw = value.getBytes("ISO-8859-1");
			int file = header.indexOf("filename=\"");
			int at = header.indexOf(" name=\"") >= 0 ? header.indexOf(" name=\"") + 7 : file >= 0 ? file + 10 : -1;
			if (at < 0) {
				continue;
			}
			String name = header.substring(at, header.indexOf('"', at));
			if (file >= 0) {
				files.put(name, raw);
			} else {
				fields.put(name, new String(raw, "UTF-8"));
			}
		}
	}
}
