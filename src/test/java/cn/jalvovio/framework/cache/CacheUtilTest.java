/*
 * Tests cache reads through CacheUtil with CityCache as the loader: the values before and after a
 * refresh, a missing key, and first reads from two threads at once.
 */
package cn.jalvovio.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.jalvovio.framework.Example;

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

	@Test
	public void absentKeyGivesNull() {
		assertNull(CacheUtil.getValue("city", "999"));
	}

	/**
	 * 两个线程同时首次读取同一个缓存
	 */
	@Test
	public void firstReadFromTwoThreads() throws InterruptedException {
		// Synchronized because both threads of a round add to the list at the same time.
		final List<Object> values = Collections.synchronizedList(new ArrayList<Object>());
		for (int i = 0; i < 20; i++) {
			final String cacheName = "city" + i;
			// Each round registers a new cache name, so both threads make a first read of a cache
			// that is not yet loaded.
			CacheUtil.registerCache(cacheName, Example.CityCache.class.getName());
			Thread[] threads = new Thread[2];
			for (int j = 0; j < threads.length; j++) {
				threads[j] = new Thread() {
					public void run() {
						values.add(CacheUtil.getValue(cacheName, "010"));
					}
				};
				threads[j].start();
			}
			for (Thread thread : threads) {
				thread.join();
			}
		}
		// 20 rounds of 2 threads give 40 reads, and each read must see the initCache value, never
		// null.
		assertEquals(Collections.nCopies(40, "北京"), values);
	}
}
