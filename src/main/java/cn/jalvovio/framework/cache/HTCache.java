/*
 * Loader contract: fill a newly created cache, or reload an existing one.
 */
package cn.jalvovio.framework.cache;

import net.sf.ehcache.Cache;

public interface HTCache {
	void initCache(Cache cache);
	void refreshCache(Cache cache);
}
