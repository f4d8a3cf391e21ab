/*
 * Loads epos.properties from the class path once, in a static block, and answers lookups from it.
 * A missing or unreadable file is only logged, so every lookup then gives its default.
 */
package com.obdafen.epos.gw.client.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 读取客户端配置文件 epos.properties (classpath 下).
 */
public class PropertiesUtil {

	private static Logger logger = Logger.getLogger(PropertiesUtil.class.getName());

	public static final String CONFIG_FILE = "epos.properties";

	private static Properties props = new Properties();

	static {
		try {
			InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
			if (in == null) {
				logger.error("配置文件不存在: " + CONFIG_FILE);
			} else {
				props.load(in);
				in.close();
			}
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	/**
	 * 未配置时返回 null.
	 */
	public static String getString(String key) {
		return getString(key, null);
	}

	public static String getString(String key, String defaultValue) {
		String value = props.getProperty(key);
		if (value == null)
			return defaultValue;
		// Surrounding spaces are cut from found values but not from the default.
		return value.trim();
	}

	public static int getInt(String key, int defaultValue) {
		String value = getString(key);
		if (value == null || "".equals(value))
			return defaultValue;
		// Non-numeric text throws NumberFormatException rather than falling back to the default.
		return Integer.parseInt(value);
	}
}
