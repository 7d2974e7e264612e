/*
 * Sends HTTP requests with 3-second connect and read timeouts: tryConnection only probes an
 * address, while request POSTs a UTF-8 form and reads back the body. Both get their connection
 * from open and turn an IOException into a plain result instead of throwing.
 */
package cn.jalvovio.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		return conn;
	}

	/**
	 * 该地址有服务器应答时返回true
	 */
	public static boolean tryConnection(String url) {
		try {
			HttpURLConnection conn = open(url);
			// Any status code, 404 or 500 included, counts as an answer; only an IOException, such
			// as a timeout or a refused connection, gives false.
			conn.getResponseCode();
			conn.disconnect();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 以UTF-8表单编码POST参数，返回应答内容，没有应答时返回""
	 */
	public static String request(String url, Map<String, String> params) {
		StringBuffer form = new StringBuffer();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append("&");
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				form.append("=");
				// A null key or value makes URLEncoder throw NullPointerException, which the
				// IOException catch does not stop.
				form.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws IOException here for status 400 and above, so error
			// responses come back as the empty string.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				body.write(buffer, 0, length);
			}
			in.close();
			conn.disconnect();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
