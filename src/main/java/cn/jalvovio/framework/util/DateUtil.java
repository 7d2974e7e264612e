/*
 * Converts between date strings and Date objects under a pattern the caller gives, and compares
 * two date strings by parsing both with that same pattern.
 */
package cn.jalvovio.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String getToday(String pattern) {
		return date2Str(new Date(), pattern);
	}

	/**
	 * a晚于b时大于0
	 */
	public static int compareStrDate(String a, String b, String pattern) {
		return str2Date(a, pattern).compareTo(str2Date(b, pattern));
	}

	public static Date str2Date(String text, String pattern) {
		try {
			// Each call builds its own formatter, so callers never share one, since
			// SimpleDateFormat keeps parse state; text that cannot be parsed becomes an
			// IllegalArgumentException.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式错误：" + text);
		}
	}

	public static String date2Str(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
