/*
 * Performs one blocking HTTP POST. post checks the URL shape. openConnection sends the UTF-8 body
 * with a JSON content type and the caller's headers. getResponseStream accepts only 200 or 302,
 * and readStream collects the body into an HttpResult. Network and status failures come back as
 * null rather than as exceptions. The connection, stream and result are instance fields, so calls
 * on one instance share them.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.mobile.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public final class HttpRequester {

	private HttpURLConnection connection = null;
	private InputStream inputStream = null;
	private HttpResult response = null;

	public HttpRequester() {

	}

	public final HttpResult post(String url, String parameter, Hashtable headers) {
		if (url.indexOf("://") == -1) {
			throw new IllegalArgumentException(url + " is not an right http url,no '://'");
		}
		if (!url.startsWith("http")) {
			throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
		}
		try {
			String responseStr;
			try {
				// openConnection swallows its own errors and may return a connection whose setup
				// failed. Such failures surface at getResponseCode and reach the catch below,
				// which returns null.
				connection = openConnection(url, headers, parameter.getBytes("UTF-8"));
				if(connection == null){
					return null;
				}
				// readStream returns null on a read error, so the result can carry null content.
				responseStr = readStream(getResponseStream(connection));
			} catch (Exception e) {
				Logger.log("paysdkhttp", e.toString());
				return null;
			}
			response = new HttpResult(responseStr);
		} catch (Exception e) {
			try {
				if(connection != null){
					connection.disconnect();
				}
			} catch (Exception ex) {

			} finally {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}
		return response;
	}

	private InputStream getResponseStream(HttpURLConnection connection) throws IOException {

		try {
			final int responseCode = connection.getResponseCode();
			if (responseCode == 200 || responseCode == 302) {
				inputStream = connection.getInputStream();
			} else {
				throw new IOException("connecting to the server error occurs,response code = " + responseCode);
			}
		} catch (IOException e) {
			// Closes and clears the stream before rethrowing to post.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				inputStream = null;
			} catch (Exception ex) {
			}
			throw e;
		}
		return inputStream;
	}

	private final static String readStream(InputStream is) {
		try {
			if (is != null) {
				// Decodes with the platform default charset; readLine drops line breaks, so lines
				// a and b become ab.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 以POST方式打开连接并写入请求体
	 */
	private static HttpURLConnection openConnection(String strUrl, Hashtable propertis, byte[] body,
			String... options) {
		HttpURLConnection urlCon = null;
		// A first optional argument replaces strUrl; post passes none.
		String url = options != null && options.length > 0 ? options[0] : strUrl;
		OutputStream os = null;
		try {
			URL uRL = new URL(url);
			urlCon = (HttpURLConnection) uRL.openConnection();
			urlCon.setDoOutput(true);
			urlCon.setRequestMethod("POST");
			urlCon.setRequestProperty("Content-Type", "application/json");

			// 设置连接超时、读取超时时间
			urlCon.setConnectTimeout(30 * 1000);
			urlCon.setReadTimeout(30 * 1000);

			// Caller headers are set after the defaults, so a header named Content-Type replaces
			// application/json.
			if (propertis != null) {
				Enumeration en = propertis.keys();
				while (en.hasMoreElements()) {
					String property = (String) en.nextElement();
					urlCon.setRequestProperty(property, (String) propertis.get(property));
				}
			}
			if (body != null) {
				// The length counts bytes, not characters: two CJK characters encode to six UTF-8
				// bytes.
				urlCon.setRequestProperty("Content-Length", Integer.toString(body.length));
				os = urlCon.getOutputStream();
				os.write(body, 0, body.length);
			}
		} catch (Exception ioe) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ioe) {
				}
			}
		}
		return urlCon;
	}
}
