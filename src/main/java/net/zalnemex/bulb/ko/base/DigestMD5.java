/*
 * Hashes the UTF-8 bytes with MessageDigest and writes each of the 16 digest bytes as two hex
 * digits.
 */
package net.zalnemex.bulb.ko.base;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a text (UTF-8) as 32 lowercase hex digits; null reads as "". */
public class DigestMD5 {

	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// The & 0xff keeps negative bytes positive and %02x pads: -1 gives "ff" and 5
				// gives "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
