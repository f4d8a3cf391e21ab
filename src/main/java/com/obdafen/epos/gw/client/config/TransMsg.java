/*
 * Holds one transaction's txcode, proc and description, together with its request and response
 * Message definitions. getMessageDefine picks the request side for unpacking and setPayData, and
 * the response side for packing.
 */
package com.obdafen.epos.gw.client.config;

public class TransMsg {
	private String txcode = null;
	private String proc = null;
	private String desc = null;
	private Message requestMsg = null;
	private Message responseMsg = null;

	public TransMsg() {
		super();
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTxcode() {
		return txcode;
	}

	public void setTxcode(String txcode) {
		this.txcode = txcode;
	}

	public void setRequestMessage(Message reqMsg) {
		requestMsg = reqMsg;
	}

	public void setResponseMessage(Message respMsg) {
		responseMsg = respMsg;
	}

	public Message getRequestMessage() {
		return requestMsg;
	}

	public Message getResponseMessage() {
		return responseMsg;
	}

	public String getProc() {
		return proc;
	}

	public void setProc(String proc) {
		this.proc = proc;
	}
}
