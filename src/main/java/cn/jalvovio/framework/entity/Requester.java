/*
 * Holds request parameters as string pairs, and logs an error when a missing one is read.
 */
package cn.jalvovio.framework.entity;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Requester {

	Logger logger = Logger.getLogger(getClass());
	private Map<String, String> params = new HashMap<String, String>();

	public Requester() {

	}

	public Requester(Map<String, String> paramMap) {
		// Copies the entries, so later changes to paramMap don't show here.
		this.params.putAll(paramMap);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getParam(String name) {
		String value = params.get(name);
		// A key stored with a null value is logged the same way as a missing key.
		if (value == null) {
			logger.error("[" + name + "]参数不存在");
		}
		return value;
	}

	public void setParams(Map<String, String> params) {
		// Unlike the map constructor, this keeps the caller's map by reference, so later changes
		// on either side are shared.
		this.params = params;
	}

	public void putParam(String name, String value) {
		this.params.put(name, value);
	}

}
