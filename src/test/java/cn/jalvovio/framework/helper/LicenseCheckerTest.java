/*
 * Runs the license check against a forged license and expects it to log a rejection and exit with
 * status -1.
 */
package cn.jalvovio.framework.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.security.Permission;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LicenseCheckerTest {

	/**
	 * src/test/resources/license是伪造的License，格式正确但无法通过解密
	 */
	@Test
	public void forgedLicenseEndsJvm() {
		StringWriter log = new StringWriter();
		Logger.getLogger(LicenseChecker.class).addAppender(
				new WriterAppender(new SimpleLayout(), log));
		// Allows every permission but turns System.exit into a SecurityException that carries the
		// status, so the exit ends the try block instead of the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException(String.valueOf(status));
			}
		});
		try {
			new LicenseChecker().check("demo", "/demo");
			fail();
		} catch (SecurityException e) {
			assertEquals("-1", e.getMessage());
		} finally {
			// Removed in finally so that later code can exit normally.
			System.setSecurityManager(null);
		}
		assertTrue(log.toString().contains("License不合法"));
	}
}
