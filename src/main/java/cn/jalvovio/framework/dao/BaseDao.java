/*
 * Keeps the alias passed to the constructor in a private field.
 */
package cn.jalvovio.framework.dao;

public class BaseDao {

	private String alias;

	public BaseDao(String alias) {
		this.alias = alias;
	}
}
