/*
 * Keeps message values in two separate name-to-value maps, header and body, so one name can hold a
 * different value in each.
 */
package com.obdafen.epos.gw.client.data;

import java.util.HashMap;
import java.util.Map;

/**
 * EPOS 报文数据: 报文头与报文体的字段值按字段名存放.
 */
public class MessageData {

	private Map<String, String> headerFields = new HashMap<String, String>();

	private Map<String, String> bodyFields = new HashMap<String, String>();

	/**
	 * 参与 MAC 计算的报文长度.
	 */
	private String unmac = "";

	public void addHeaderField(String name, String value) {
		// A repeated name replaces the earlier value, and a name never added gives null; the body
		// map works the same way.
		headerFields.put(name, value);
	}

	public String getHeaderField(String name) {
		return headerFields.get(name);
	}

	public void addBodyField(String name, String value) {
		bodyFields.put(name, value);
	}

	public String getBodyField(String name) {
		return bodyFields.get(name);
	}

	public String getUnmac() {
		return unmac;
	}

	public void setUnmac(String unmac) {
		this.unmac = unmac;
	}
}
