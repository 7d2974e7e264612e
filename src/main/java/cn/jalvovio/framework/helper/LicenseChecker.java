/*
 * Checks a license resource at startup and ends the JVM on any failure. check reads the text,
 * keeps the first 12 characters of each 32-character line plus a short final line, decrypts the
 * first 128 joined characters with RSA and decodes the rest, then checks the field layout and the
 * expiry date. Decoded text containing "9999" only needs a reachable internal host. Any other
 * license is sent to a license server along with an MD5 of the raw text and an MD5 fingerprint of
 * CPU, OS and network details, and the server's reply code decides whether startup continues.
 */
package cn.jalvovio.framework.helper;

import cn.jalvovio.framework.endec.CNEncoder;
import cn.jalvovio.framework.endec.MD5;
import cn.jalvovio.framework.endec.RSA;
import cn.jalvovio.framework.util.DateUtil;
import cn.jalvovio.framework.util.HttpUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.NetInterfaceConfig;
import org.hyperic.sigar.OperatingSystem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

public class LicenseChecker {

	Logger logger = Logger.getLogger(getClass());

	/**
	 * Each failure ends the whole JVM with status -1, not just this application, because
	 * System.exit does not return.
	 */
	private void exit() {
		System.exit(-1);
	}

	public void check(String appName, String contextPath) {
		// A missing resource gives null, which makes the reader constructor throw, so the catch
		// below exits.
		InputStream in = LicenseChecker.class.getResourceAsStream("/license");
		int ch = 0;
		String licenseText = "";
		try {
			InputStreamReader fr = new InputStreamReader(in);
			while ((ch = fr.read()) != -1) {
				licenseText += ((char) ch);
			}
			fr.close();
			in.close();
			in = null;
		} catch (Exception e) {
			logger.info("License不存在");
			exit();
		}

		// Lines split on CRLF only. An LF-only file is one long line, which exits at the 32-length
		// check unless it is shorter than 13 characters.
		String[] tmp = licenseText.split("\r\n");
		String realLicense = "";
		for (String tmpText : tmp) {
			if (tmpText.length() < 13) {// 换行的最后一组，长度不超过12的字符串
				realLicense += tmpText;
			} else {
				if (32 != tmpText.length()) {
					logger.info("License不合法");
					exit();
				}
				realLicense += tmpText.substring(0, 12);
			}
		}

		String decodeResult = decodeLicense(realLicense);
		// The RSA part and the decoded tail are joined by "-", so the whole text needs at least
		// four dash-separated parts.
		if (decodeResult.split("-").length < 4) {
			logger.info("License不合法");
			exit();
		}

		// The text between the first and second colon must split into exactly three dash fields.
		// showLicenseInfo prints fields 1 and 2.
		String[] companyInfo = decodeResult.split(":")[1].split("-");
		if (3 != companyInfo.length) {
			logger.info("License不合法");
			exit();
		}

		// Compares today against the date before the first colon, both as yyyy-M-d. A positive
		// result counts as expired.
		if (DateUtil.compareStrDate(DateUtil.getToday("yyyy-M-d"),
				decodeResult.split(":")[0], "yyyy-M-d") > 0) {
			logger.info("License已过期");
			showLicenseInfo(decodeResult);
			exit();
		}

		// The ID hashes the raw file text, including the discarded characters and line breaks.
		String id = MD5.getMD5ofStr(licenseText);

		if (decodeResult.contains("9999")) {
			if (!HttpUtil.tryConnection("http://203.0.113.4:8080")) {
				logger.info("License只能在内网使用");
				exit();
			}
		} else {
			// The app name and context path are joined with "*" into one parameter.
			checkFromCenter(id, appName + "*" + contextPath, decodeResult);
		}

		logger.info("AppName:" + appName);
		logger.info("License ID:" + id);
		showLicenseInfo(decodeResult);
	}

	private void showLicenseInfo(String decodeResult) {
		String[] companyInfo = decodeResult.split(":")[1].split("-");
		Date licenseDate = DateUtil
				.str2Date(decodeResult.split(":")[0], "yyyy-M-d");
		logger.info("注册平台：" + companyInfo[1]);
		logger.info("注册单位：" + companyInfo[2]);
		logger.info("过期日期："
				+ DateUtil.date2Str(licenseDate, "yyyy年M月d日"));
	}

	private String decodeLicense(String license) {
		try {
			// The first 128 characters form the RSA block, and the remainder goes through
			// CNEncoder. Any exception yields null.
			String result = RSA.decrypt(license.substring(0, 128));

			result += "-"
					+ CNEncoder.decode(license.substring(128));

			return result;
		} catch (Exception e) {
			return null;
		}
	}

	private void checkFromCenter(String id, String appName, String otherInfo) {
		String tmpText = "";
		Sigar sigar = new Sigar();
		try {
			// Only the first CPU's details are used. MHz and CPU count are both ints, so they are
			// summed before concatenation: 2400 MHz with 8 CPUs adds "2408".
			CpuInfo info = sigar.getCpuInfoList()[0];
			tmpText += (info.getMhz() + sigar.getCpuInfoList().length
					+ info.getVendor() + info.getModel());

			OperatingSystem os = OperatingSystem.getInstance();
			tmpText += (InetAddress.getLocalHost().getHostName()
					+ os.getVendorName() + os.getVersion());

			String[] ifaces = sigar.getNetInterfaceList();
			// Each kept interface adds its address, broadcast, MAC, netmask and description, so
			// changing adapters or addresses changes the fingerprint.
			for (int i = 0; i < ifaces.length; i++) {
				NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
				// 跳过回环接口和无效地址
				if ("127.0.0.1".equals(cfg.getAddress())
						|| (cfg.getFlags() & 8L) != 0L
						|| "00:00:00:00:00:00".equals(cfg.getHwaddr())
						|| "0.0.0.0".equals(cfg.getAddress())) {
					continue;
				}
				tmpText += cfg.getAddress();
				tmpText += cfg.getBroadcast();
				tmpText += cfg.getHwaddr();
				tmpText += cfg.getNetmask();
				tmpText += cfg.getDescription();
			}

			// Only the MD5 of the collected hardware text is sent, not the text itself.
			tmpText = MD5.getMD5ofStr(tmpText);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("ID", id);
			paramsMap.put("APPNAME", appName);
			paramsMap.put("VALUE", tmpText);
			paramsMap.put("OTHER", otherInfo);

			String result = HttpUtil.request(
					"http://license.example:8181/license/check!public",
					paramsMap);
			// An empty reply is treated as a network problem. Only A01 lets startup go on, and any
			// other code exits.
			if (result.length() > 0) {
				if ("A01".equals(result)) {
					// 验证通过
				} else if ("A02".equals(result)) {
					logger.info("License没有授权这台服务器");
					exit();
				} else if ("A03".equals(result)) {
					logger.info("License已被禁用");
					exit();
				} else {
					logger.info("License验证失败");
					exit();
				}
			} else {
				logger.info("License验证异常，请保持服务器网络畅通");
				exit();
			}
		} catch (SigarException e) {
			logger.info("获取硬件参数异常");
			exit();
		} catch (UnknownHostException e) {
			logger.info("获取主机名异常");
			exit();
		} finally {
			// Releases the native Sigar handle once the check passes.
			sigar.close();
		}
	}

}
