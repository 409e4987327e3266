/*
 * Fetches an address with an HTTP GET and returns its whole body as UTF-8 text. Each call opens,
 * reads and disconnects its own connection, so calls share no state.
 */
package com.ixvivik.androidtut;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the tag server about a scanned address.
 */
public class ReserveWorker {

	/**
	 * Fetches url with a GET and returns the reply's body; a failed request, such as a 404, throws.
	 */
	public String visitFirstPage(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		try {
			// For an error status such as 404, getInputStream throws, so nothing is returned. The
			// finally block still disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are collected first and decoded once, so a multibyte character split
			// across two 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
