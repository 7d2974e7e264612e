/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 uppercase hex digits, wrapping any
 * failure in an unchecked exception.
 */
package cn.jalvovio.framework.endec;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

	public static String getMD5ofStr(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			// BigInteger drops leading zero bytes, so %032X pads the result back to 32 digits;
			// signum 1 keeps the value positive.
			return String.format("%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
