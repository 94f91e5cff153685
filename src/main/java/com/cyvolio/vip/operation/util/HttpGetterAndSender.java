package com.cyvolio.vip.operation.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetterAndSender {

	/**
	 * Sends a plain GET to the url and returns the reply body. A failed connection or a non-2xx
	 * status throws, and the command classes turn that into false or null.
	 */
	public static String sendGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads to the end of the stream, then decodes as UTF-8 whatever charset the reply
			// declares.
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			// Also runs when the read throws.
			conn.disconnect();
		}
	}
}
