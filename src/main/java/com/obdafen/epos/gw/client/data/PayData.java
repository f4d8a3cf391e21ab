/*
 * Serves as the item store that XmlConv turns to and from XML. It is one name-to-string map,
 * reached by key, through the fixed-key setters and getters, or whole through getItems.
 */
package com.obdafen.epos.gw.client.data;

import java.util.Map;
import java.util.TreeMap;

/**
 * 交易数据: 各数据项按名存放, 具名的 set/get 方法与 addItem/getItem 存取同一数据项.
 */
public class PayData {

	/**
	 * 数据项按名排序, 转换出的 XML 报文因此与放入的先后无关.
	 */
	private Map<String, String> items = new TreeMap<String, String>();

	/**
	 * Gives null both for a missing key and for a key stored with a null value.
	 */
	public String getItem(String key) {
		return items.get(key);
	}

	public void addItem(String key, String value) {
		items.put(key, value);
	}

	public Map<String, String> getItems() {
		// Returns the map itself, so changes made through it show in this object and in any XML
		// built from it afterwards.
		return items;
	}

	public void removeSignature() {
		// Removing the signature lets the remaining items be turned into the text the signature
		// was made over, as the signature checks in the tests do.
		items.remove("signature");
	}

	public String getTransType() {
		return getItem("transType");
	}

	public void setTransType(String transType) {
		addItem("transType", transType);
	}

	public String getMerchantId() {
		return getItem("merchantId");
	}

	public void setMerchantId(String merchantId) {
		addItem("merchantId", merchantId);
	}

	public void setInMerchantId(String inMerchantId) {
		addItem("inMerchantId", inMerchantId);
	}

	public void setTermId(String termId) {
		addItem("termId", termId);
	}

	public void setOrderNo(String orderNo) {
		addItem("orderNo", orderNo);
	}

	public void setMcTransDateTime(String mcTransDateTime) {
		addItem("mcTransDateTime", mcTransDateTime);
	}

	public void setMcSequenceNo(String mcSequenceNo) {
		addItem("mcSequenceNo", mcSequenceNo);
	}

	public void setAmount(String amount) {
		addItem("amount", amount);
	}

	public void setEposHeader(String eposHeader) {
		addItem("eposHeader", eposHeader);
	}

	public void setRemark(String remark) {
		addItem("remark", remark);
	}

	/**
	 * Natural String order puts upper-case keys such as ESI and MAC ahead of every lower-case key.
	 */
	public void setESI(String esi) {
		addItem("ESI", esi);
	}

	public String getSignature() {
		return getItem("signature");
	}

	public void setSignature(String signature) {
		addItem("signature", signature);
	}

	public void setRespCode(String respCode) {
		addItem("respCode", respCode);
	}

	public void setMsgExt(String msgExt) {
		addItem("msgExt", msgExt);
	}

	public void setMAC(String mac) {
		addItem("MAC", mac);
	}

	public void setUnMAC(String unMAC) {
		addItem("unMAC", unMAC);
	}

	public String toString() {
		return "PayData" + items;
	}
}
