/*
 * Helpers for turning message bytes into text, measuring fields, padding strings and joining byte
 * arrays.
 */
package com.obdafen.epos.gw.client.util;

import com.obdafen.epos.gw.client.config.GWConstant;

/**
 * 报文字节及字符串的通用处理.
 */
public class Common {

	/**
	 * 取 b 中 [start, end) 的字节为字符串, ishex 时转为十六进制字符串.
	 * varlen 为变长字段的长度位数, 定长报文头中为 0.
	 */
	public static String getStrFromByte(byte[] b, int start, int end, int varlen, boolean ishex) {
		if (!ishex)
			return new String(b, start, end - start);
		StringBuffer sb = new StringBuffer();
		// Two uppercase digits per byte: bytes 0x0A and 0xFF give "0AFF".
		for (int i = start; i < end; i++)
			sb.append(String.format("%02X", b[i] & 0xff));
		return sb.toString();
	}

	/**
	 * MAC 之前的报文长度: 前 fieldSize 个字段及其后的分隔符.
	 */
	public static int getMacLen(String[] st, int fieldSize) {
		int len = 0;
		// Each field adds its byte length in the default charset plus one separator: fields "061"
		// and "0430" give 4 + 5 = 9.
		for (int i = 0; i < fieldSize; i++)
			len += st[i].getBytes().length + 1;
		return len;
	}

	/**
	 * 以 padChar 补足到 len 字节: 左对齐时补在右边, 右对齐时补在左边.
	 */
	public static String getPaddingStr(String str, String align, String padChar, int len) {
		StringBuffer pad = new StringBuffer();
		// Padding counts bytes, not characters, and a string already len bytes or longer is
		// returned unpadded and uncut.
		for (int i = str.getBytes().length; i < len; i++)
			pad.append(padChar);
		if (GWConstant.C_MSGPADDING_ALIGN_L.equals(align))
			return str + pad;
		return pad + str;
	}

	public static byte[] getSumByteArray(byte[] a, byte[] b) {
		byte[] sum = new byte[a.length + b.length];
		System.arraycopy(a, 0, sum, 0, a.length);
		System.arraycopy(b, 0, sum, a.length, b.length);
		return sum;
	}
}
