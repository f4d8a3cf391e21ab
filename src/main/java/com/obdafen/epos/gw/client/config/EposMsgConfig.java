/*
 * Holds one process-wide message configuration in static fields: padding settings, MAC and RSA
 * switches, ordered request and response header field lists, a txcode-to-message map and the
 * message parser class name. EEposMsgLoader fills it after calling clear; readers look up header
 * fields by position or name, sum header lengths and fetch message definitions by txcode.
 * Collections are created on the first add, so every getter treats a null collection as empty.
 */
package com.obdafen.epos.gw.client.config;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 负责EPOS报文解析配置的数据管理及提供对外接口.
 */

public class EposMsgConfig {

	private static String paddingAlign = "";

	private static String paddingChar = "";
	
	/**
	 * 是否需要MAC验证
	 */
	private static boolean isDoMAC = false;
	
	private static boolean isDoRSA = false;
	
	protected static LinkedList reqHeaderFields = null;

	protected static LinkedList respHeaderFields = null;

	/**
	 * Keyed by txcode, one entry per code; a later addMessage with the same code replaces the
	 * earlier one.
	 */
	protected static HashMap msgMap = null;

	private static Hashtable htErrMsg = new Hashtable();

	protected static String msgParserClz = null;
	
	
	
	/**
	 * Resets to the state before any load, except isDoMAC and isDoRSA, which keep their values
	 * until the next setDoMAC or setDoRSA with a non-null argument.
	 */
	public static void clear() {
		paddingAlign = "";
		paddingChar = "";
		reqHeaderFields = null;
		respHeaderFields = null;
		msgParserClz = null;
		msgMap = null;
		htErrMsg.clear();
	}

	public static String getMsgParserClass() {
		return msgParserClz;
	}

	public static void setMsgParserClass(String clz) {
		msgParserClz = clz;
	}

	public static void addReqHeaderField(MsgField field) {
		if (reqHeaderFields == null)
			reqHeaderFields = new LinkedList();

		reqHeaderFields.add(field);
	}

	/**
	 * The index is 0-based in insertion order while field ids start at 1, so the field with id 1
	 * sits at index 0; an out-of-range index gives null.
	 */
	public static MsgField getReqHeaderField(int index) {
		if (reqHeaderFields == null || index < 0
				|| index >= reqHeaderFields.size())
			return null;

		return (MsgField) reqHeaderFields.get(index);
	}

	/**
	 * Linear search in insertion order; when two fields share a name, the first one added is
	 * returned.
	 */
	public static MsgField getReqHeaderField(String fieldName) {
		if (reqHeaderFields == null || fieldName == null)
			return null;

		Iterator iter = reqHeaderFields.iterator();

		while (iter.hasNext()) {
			MsgField field = (MsgField) iter.next();

			if (field.getName().equals(fieldName))
				return field;
		}

		return null;
	}

	public static int getReqHeaderFieldSize() {
		if (reqHeaderFields == null)
			return 0;

		return reqHeaderFields.size();
	}

	/**
	 * Sums the configured lengths of all request header fields, e.g. lengths 4, 8 and 20 give 32.
	 */
	public static int getReqMsgHeaderLength() {
		if (reqHeaderFields == null)
			return 0;

		int len = 0;
		for (int i = 0; i < reqHeaderFields.size(); i++) {
			MsgField field = (MsgField) reqHeaderFields.get(i);
			len = len + field.getLength();
		}

		return len;
	}

	public static void addRespHeaderField(MsgField field) {
		if (respHeaderFields == null)
			respHeaderFields = new LinkedList();

		respHeaderFields.add(field);
	}

	public static MsgField getRespHeaderField(int index) {
		if (respHeaderFields == null || index < 0
				|| index >= respHeaderFields.size())
			return null;

		return (MsgField) respHeaderFields.get(index);
	}

	public static MsgField getRespHeaderField(String fieldName) {
		if (respHeaderFields == null || fieldName == null)
			return null;

		Iterator iter = respHeaderFields.iterator();

		while (iter.hasNext()) {
			MsgField field = (MsgField) iter.next();

			if (field.getName().equals(fieldName))
				return field;
		}

		return null;
	}

	public static int getRespHeaderFieldSize() {
		if (respHeaderFields == null)
			return 0;

		return respHeaderFields.size();
	}

	/**
	 * Same sum as the request side, over the response header fields.
	 */
	public static int getRespMsgHeaderLength() {
		if (respHeaderFields == null)
			return 0;

		int len = 0;
		for (int i = 0; i < respHeaderFields.size(); i++) {
			MsgField field = (MsgField) respHeaderFields.get(i);
			len = len + field.getLength();
		}

		return len;
	}

	public static void addMessage(TransMsg message) {
		if (msgMap == null)
			msgMap = new HashMap();

		msgMap.put(message.getTxcode(), message);
	}

	public static TransMsg getMessage(String txcode) {
		if (msgMap == null)
			return null;

		return (TransMsg) msgMap.get(txcode);
	}

	public static String getPaddingAlign() {
		return paddingAlign;
	}

	public static void setPaddingAlign(String align) {
		paddingAlign = align;
	}

	public static String getPaddingChar() {
		return paddingChar;
	}

	public static void setPaddingChar(String ch) {
		paddingChar = ch;
	}
	
	/**
	 * 获取EPOS指定交易的网关PROC
	 * @param txCode
	 * @return
	 */
	public static String getGWProc(String txCode){
		// Returns null both when txCode is unknown and when no messages have been loaded.
		TransMsg msg = getMessage(txCode);
		return msg == null ? null : msg.getProc();		
	}
	
	public static boolean isDoMAC(){
		return isDoMAC;
	}
	
	public static void setDoMAC(String doMAC){
		// Null leaves the flag unchanged; only the exact string Y turns it on, so y, yes or an
		// empty string turn it off.
		if(doMAC == null){
			return;
		}
		isDoMAC = "Y".equals(doMAC);
	}
	
	public static boolean isDoRSA(){
		return isDoRSA;
	}
	
	public static void setDoRSA(String doRSA){
		// Same rule as setDoMAC: only an exact Y enables the flag, and null is ignored.
		if(doRSA == null){
			return;
		}
		isDoRSA = "Y".equals(doRSA);
	}
}
