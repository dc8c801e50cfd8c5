/*
 * Sends a POST request with a trimmed UTF-8 text/xml body to a URL and returns the HTTP status. On
 * a 2xx status, and only while bp.aM is null, it may store the reply text in bp.aM. Each caught
 * failure sets bp.f_6 to 0. The special results are -2 for a malformed URL or an unreadable
 * status, and -1 when the flag a is set.
 */
package com.unionpay.upomp.bypay.other;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class bk extends cq{
	
	private String url = "";
	private String body = "";
	private String expectedValue = "";
	
	/**
	 * The constructor clears the flag a, so a() reads the reply unless a is set after
	 * construction.
	 */
	public bk(g dt,String url,String body,String expectedValue){
		super(dt);
		this.url = url;
		this.body = body;
		this.expectedValue = expectedValue;
		this.a = false;
	}

	@Override
	public Integer a() {
		URL realUrl = null;
		try {
			// The URL is trimmed first. A value like "abc" has no protocol and fails here, giving
			// -2.
			realUrl = new URL(this.url.trim());
		} catch (MalformedURLException e2) {
			bp.f_6 = 0;
			e2.printStackTrace();
			return -2;
		}
		
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) realUrl.openConnection();
		} catch (IOException e2) {
			bp.f_6 = 0;
			e2.printStackTrace();
		}
		
		// The connect timeout is bp.t_3.
		connection.setConnectTimeout(bp.t_3);
		connection.setRequestProperty("Authorization", "Basic"); 
		connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		// The sessionID header is sent only when bp.L is not empty.
		if (!bp.L.equals("")) {
			connection.setRequestProperty("sessionID", bp.L);
		}
		connection.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
		connection.setDoInput(true); 
		connection.setDoOutput(true);
		
		try {
			connection.setRequestMethod("POST");
		} catch (ProtocolException e2) {
			bp.f_6 = 0;
			e2.printStackTrace();
		}
		
		try {
			connection.getOutputStream().write(this.body.trim().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			bp.f_6 = 0;
			e2.printStackTrace();
		} catch (IOException e2) {
			bp.f_6 = 0;
			e2.printStackTrace();
		}
		
		// If getResponseCode throws, the status stays -2 and no reply is read, because -2 is
		// outside 200–299.
		int responseCode = -2;
		try {
			responseCode = connection.getResponseCode();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		String line = "";
		BufferedReader in = null;
		InputStream is = null;
		InputStreamReader isr = null;
		// When a is true, the request has already been sent, but the reply is skipped and the
		// result becomes -1.
		if (!this.a) {
			// The reply is read only when it is 2xx and bp.aM is still null.
			if (((responseCode >= HttpURLConnection.HTTP_OK) && (responseCode <= 299))
					&& (bp.aM == null)) {
				StringBuffer reply = new StringBuffer();
				try {
					is = connection.getInputStream();
					isr = new InputStreamReader(is, "UTF-8");
					in = new BufferedReader(isr);
					// readLine drops line breaks, so a reply of "<a>" and "</a>" on two lines is
					// stored as "<a></a>".
					while ((line = in.readLine()) != null) {
						reply.append(line); 
					}
				} catch (IOException e1) {
					// A reply that can't be read whole fails the request.
					bp.f_6 = 0;
					reply = null;
					e1.printStackTrace();
				}
				// The reply is kept in bp.aM only when it was read whole and expectedValue equals bp.e_5. Otherwise
				// bp.aM is reset to null.
				if (reply == null || !this.expectedValue.equals(bp.e_5)) {
					bp.aM = null;
				} else {
					bp.aM = reply.toString();
				}
			}
		}else{
			responseCode = -1;
		}
		
		// The readers, the stream and the connection are closed in turn. A close error is only
		// printed and does not change the returned status.
		if (isr != null) {
			try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (connection != null) {
			connection.disconnect();
		}
		
		return responseCode;
	}

}
