/*
 * Stream and string helpers for the POS library.
 */
package com.pos.gvc.gvclibrary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Reads the stream to its end in 4096-byte chunks and closes it, even when a read throws, so
	 * the caller cannot reuse the stream afterwards.
	 */
	public static byte[] readBytes(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			is.close();
		}
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
