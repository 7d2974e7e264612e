/*
 * Shows how a caller uses the framework. CityCache fills the city cache with two area codes and
 * overwrites them on refresh. main prints the values before and after refreshCache, then prints a
 * request parameter and a DAO lookup, and shuts the cache down last.
 */
package cn.jalvovio.framework;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;
import cn.jalvovio.framework.cache.CacheUtil;
import cn.jalvovio.framework.cache.HTCache;
import cn.jalvovio.framework.entity.Requester;
import cn.jalvovio.framework.factory.DaoFactory;

/**
 * 调用方示例：ehcache.properties中登记的加载器、缓存的读取与刷新、请求参数和DAO
 */
public class Example {

	/**
	 * 城市区号缓存的加载器
	 */
	public static class CityCache implements HTCache {

		public void initCache(Cache cache) {
			cache.put(new Element("010", "北京"));
			cache.put(new Element("021", "上海"));
		}

		public void refreshCache(Cache cache) {
			// Uses the same keys as initCache, so a refresh replaces the two values instead of
			// adding entries.
			cache.put(new Element("010", "北京市"));
			cache.put(new Element("021", "上海市"));
		}
	}

	public static void main(String[] args) {
		System.out.println("010 = " + CacheUtil.getValue("city", "010"));
		System.out.println("021 = " + CacheUtil.getValue("city", "021"));
		CacheUtil.refreshCache("city");
		System.out.println("010 = " + CacheUtil.getValue("city", "010"));
		System.out.println("021 = " + CacheUtil.getValue("city", "021"));

		Requester requester = new Requester();
		requester.putParam("user", "admin");
		System.out.println("user = " + requester.getParam("user"));
		System.out.println("page = " + requester.getParam("page"));

		System.out.println("dao = " + DaoFactory.getDao("main"));
		CacheUtil.shutdown();
	}
}
