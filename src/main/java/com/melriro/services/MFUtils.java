package com.melriro.services;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK config shipped with the app in assets/mf_config.properties. A system property
 * "mf.<key>" takes the place of the file's value, so that runs can point the URLs at a local
 * server.
 */
public class MFUtils {
	private static final String CONFIG_FILE = "mf_config.properties";

	/**
	 * Returns null when the key is absent or the file cannot be read.
	 */
	public static String getMFConfig(Context context, String key) {
		String value = System.getProperty("mf." + key);
		if (value != null) {
			return value;
		}
		Properties config = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			config.load(in);
		} catch (IOException e) {
			Log.e("MELRIRO", "cannot read " + CONFIG_FILE, e);
		}
		return config.getProperty(key);
	}

	public static String getChannel(Context context) {
		return getMFConfig(context, "channel");
	}

	public static String getProductCode(Context context) {
		return getMFConfig(context, "productcode");
	}

	public static String getPrivateKey(Context context) {
		return getMFConfig(context, "privatekey");
	}

	public static void setLoginedUser(MFUserInfo user) {
		MFGlobal.getInstance().setLoginedUser(user);
	}
}
