/*
 * Checks the sign of compareStrDate both ways; the pattern yyyy-M-d reads single-digit months, and
 * 12-10 is later than 9-30.
 */
package cn.jalvovio.framework.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilTest {

	/**
	 * License过期的判断：今天晚于过期日期时大于0
	 */
	@Test
	public void laterDateComparesAboveZero() {
		assertTrue(DateUtil.compareStrDate("2026-12-10", "2026-9-30", "yyyy-M-d") > 0);
		assertTrue(DateUtil.compareStrDate("2026-9-30", "2026-12-10", "yyyy-M-d") < 0);
	}
}
