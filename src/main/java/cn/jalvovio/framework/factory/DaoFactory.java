/*
 * Returns a new BaseDao for the alias on every call, with nothing cached.
 */
package cn.jalvovio.framework.factory;

import cn.jalvovio.framework.dao.BaseDao;

public class DaoFactory {

	public static BaseDao getDao(String alias) {
		return new BaseDao(alias);
	}
}
