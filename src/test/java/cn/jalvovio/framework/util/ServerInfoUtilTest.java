/*
 * Checks that the CPU, memory and system maps from ServerInfoUtil hold sane values: a positive
 * core count that matches the size of the INFO list, positive total memory, an OS name and a
 * non-empty host name.
 */
package cn.jalvovio.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ServerInfoUtilTest {

	@Test
	public void readsCpuMemoryAndSystem() {
		Map<String, Object> cpu = ServerInfoUtil.getCpuInfo();
		// These casts throw ClassCastException if the maps hold other types.
		int cores = (Integer) cpu.get("CORE");
		assertTrue(cores > 0);
		assertEquals(cores, ((List<?>) cpu.get("INFO")).size());

		assertTrue((Long) ServerInfoUtil.getMemInfo().get("MEMTOTAL") > 0);

		Map<String, Object> system = ServerInfoUtil.getSystemInfo();
		assertNotNull(system.get("OS.getName"));
		assertFalse("".equals(system.get("HOSTNAME")));
	}
}
