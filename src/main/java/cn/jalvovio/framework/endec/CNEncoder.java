/*
 * Turns hex text back into characters, four hex digits per character; an input length not
 * divisible by four makes substring throw.
 */
package cn.jalvovio.framework.endec;

/**
 * 每个字符编为4位十六进制数字
 */
public class CNEncoder {

	public static String decode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i += 4) {
			result.append((char) Integer.parseInt(text.substring(i, i + 4), 16));
		}
		return result.toString();
	}
}
