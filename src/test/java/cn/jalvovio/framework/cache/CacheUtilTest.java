package cn.jalvovio.framework.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CacheUtilTest {

	/**
	 * city缓存的加载器由src/test/resources/ehcache.properties登记
	 */
	@Test
	public void loaderFillsAndRefreshes() {
		assertEquals("北京", CacheUtil.getValue("city", "010"));
		CacheUtil.refreshCache("city");
		assertEquals("北京市", CacheUtil.getValue("city", "010"));
	}
}
