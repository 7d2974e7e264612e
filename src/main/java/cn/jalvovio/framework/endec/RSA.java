/*
 * Raises a hex ciphertext block to the public exponent modulo a fixed modulus, then reads the
 * bytes of the result as text.
 */
package cn.jalvovio.framework.endec;

import java.math.BigInteger;

/**
 * 占位公钥：厂商的RSA公钥不在源码中。下面的512位公钥生成时其私钥即被丢弃，
 * 从未保存或提交，所以没有任何License能通过校验。
 */
public class RSA {

	private static final BigInteger MODULUS = new BigInteger(
			"B19097C801A38EFAA7E24F6809E06AA04C096F0788C9FDC957D93CFF7D31697F"
					+ "1C220D9A94F63B9471FC008B399E7654A327760BF795E06310642D9DECDBD387",
			16);

	private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

	/**
	 * 用公钥解密一个128位十六进制数字的密文块
	 */
	public static String decrypt(String text) {
		BigInteger block = new BigInteger(text, 16);
		// toByteArray may add a leading zero byte when the top bit is set, and new String decodes
		// with the platform default charset.
		return new String(block.modPow(PUBLIC_EXPONENT, MODULUS).toByteArray());
	}
}
