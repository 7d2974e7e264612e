/*
 * Checks that a Requester built from a map returns a stored parameter and returns null for a key
 * the map lacks.
 */
package cn.jalvovio.framework.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RequesterTest {

	@Test
	public void absentParamIsNull() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user", "admin");
		Requester requester = new Requester(params);
		assertEquals("admin", requester.getParam("user"));
		assertNull(requester.getParam("page"));
	}
}
