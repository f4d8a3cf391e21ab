/*
 * Plain holder for one field of the message layout; apart from storing and returning values, only
 * isIshex does any work.
 */
package com.obdafen.epos.gw.client.config;

/**
 * 报文字段定义, 由 EEposMsgLoader 从报文配置的 field 节点载入.
 */
public class MsgField {

	private int id = 0;

	/**
	 * Only name defaults to null while the other strings start empty, so code that reads name must
	 * allow for null.
	 */
	private String name = null;

	/**
	 * 对应 PayData 的数据项名, 为空时取 value 的配置值.
	 */
	private String data = "";

	/**
	 * 字段长度, 0 表示不限长度.
	 */
	private int length = 0;

	/**
	 * 字段类型, 为 "hex" 时报文头按十六进制读出.
	 */
	private String type = "";

	private String value = "";

	private int varlen = 0;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The comparison is exact, so "HEX" or " hex" is not hex, and the default empty type is not
	 * hex either.
	 */
	public boolean isIshex() {
		return "hex".equals(type);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getVarlen() {
		return varlen;
	}

	public void setVarlen(int varlen) {
		this.varlen = varlen;
	}
}
