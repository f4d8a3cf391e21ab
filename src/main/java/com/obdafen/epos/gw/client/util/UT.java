/*
 * Checks on received packets and strings, plus a literal split that keeps empty fields.
 */
package com.obdafen.epos.gw.client.util;

import java.util.regex.Pattern;

/**
 * 报文处理的通用判断及拆分方法.
 */
public class UT {

	/**
	 * 空包: 没有字节, 或全部为 0.
	 */
	public static boolean isNullPackage(byte[] pkg) {
		if (pkg == null)
			return true;
		for (int i = 0; i < pkg.length; i++) {
			if (pkg[i] != 0)
				return false;
		}
		return true;
	}

	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 按分隔符原样拆分, 保留空字段: "A||C" 以 "|" 拆分为三个字段.
	 */
	public static String[] strSplit(String str, String delim) {
		// Quoting keeps "|" from acting as regex alternation, and limit -1 keeps trailing empty
		// fields.
		return str.split(Pattern.quote(delim), -1);
	}
}
