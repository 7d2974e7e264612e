/*
 * Keeps one process-wide ehcache manager and creates named caches on demand, each filled by a
 * loader class registered for its name. A static initializer builds the manager from ehcache.xml
 * on the classpath, then reads the optional ehcache.properties, where each key is a cache name and
 * each value is an HTCache class name, into a name-to-class map. getCache creates a missing cache
 * on first request and runs its loader, and refreshCache and getValue both go through getCache, so
 * they too create and fill caches on demand. shutdown releases the manager and must be the last
 * call.
 */
package cn.jalvovio.framework.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;

public class CacheUtil {
	/**
	 * Maps cache name to loader class name. It is filled by the static block and registerCache,
	 * and read by initCache and refreshCache.
	 */
	private static Map<String, String> CACHE_CLASS = new HashMap<String, String>();

	private static CacheManager manager = null;

	static Logger logger = Logger.getLogger(CacheUtil.class);

	static {
		logger.info("initializing cache...");
		InputStream inputStream = CacheUtil.class
				.getResourceAsStream("/ehcache.xml");
		// The manager is built from the XML stream before that stream is closed, and before any
		// loader names are read.
		manager = CacheManager.create(inputStream);
		try {
			inputStream.close();
			inputStream = null;
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		Properties properties = new Properties();
		InputStream in = CacheUtil.class
				.getResourceAsStream("/ehcache.properties");
		// The properties file is optional. Without it no loader is registered, so a new cache's
		// loader lookup fails and the cache stays empty.
		if (in != null) {
			try {
				properties.load(in);
				Enumeration<?> enums = properties.keys();
				while (enums.hasMoreElements()) {
					Object key = enums.nextElement();
					registerCache(key.toString(), properties.get(key).toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
					in = null;
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		logger.info("initializing done.");
	}

	/**
	 * Registering the same name again replaces the earlier class. It only affects caches not yet
	 * created, and later refreshes.
	 */
	public static void registerCache(String name, String implementation) {
		CACHE_CLASS.put(name, implementation);
	}

	/**
	 * Synchronized so that two threads asking for the same missing cache can't both create and add
	 * it.
	 */
	public static synchronized Cache getCache(String cacheName) {
		Cache cache = manager.getCache(cacheName);
		if (cache == null) {
			// Holds up to 5000 elements in memory, may overflow to disk, and is eternal, so
			// entries don't expire and the two zero time limits don't apply.
			cache = new Cache(cacheName, 5000, true, true, 0, 0);
			// The cache is added before loading. If loading fails, the empty cache stays in the
			// manager and later calls don't retry the load.
			manager.addCache(cache);
			try {
				initCache(cache, cacheName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cache;
	}

	private static void initCache(Cache cache, String cacheName) {
		String className = CACHE_CLASS.get(cacheName);
		try {
			// A new loader instance is made on each call, so the class needs a public no-argument
			// constructor and keeps no state between init and refresh.
			HTCache loader = (HTCache) Class.forName(className)
					.newInstance();
			loader.initCache(cache);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void refreshCache(String cacheName) {
		String className = CACHE_CLASS.get(cacheName);
		try {
			HTCache loader = (HTCache) Class.forName(className)
					.newInstance();
			// getCache may first create the cache and run initCache, and refreshCache then runs on
			// top of that.
			loader.refreshCache(getCache(cacheName));
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static Object getValue(String cacheName, String key) {
		Element element = getCache(cacheName).get(key);
		// Returns null both for a missing key and for an element stored with a null value.
		return element == null ? null : element.getObjectValue();
	}

	public static void shutdown() {
		manager.shutdown();
		manager = null;
	}

}
