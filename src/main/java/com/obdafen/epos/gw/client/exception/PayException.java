/*
 * Checked exception that carries an error code plus optional custom and detail texts; fields
 * default to empty strings, so unset ones read as empty rather than null.
 */
package com.obdafen.epos.gw.client.exception;

public class PayException extends Exception {

	private static final long serialVersionUID = 7007990931343618706L;

	private String errCode = "";
	private String customInfo = "";
	private String detailInfo = "";

	public PayException() {
	}

	public PayException(String errCode) {
		this.errCode = errCode;
	}

	public PayException(String errCode, String customInfo) {
		this.errCode = errCode;
		this.customInfo = customInfo;
	}

	public PayException(String errCode, String customInfo, String detailInfo) {
		this.errCode = errCode;
		this.customInfo = customInfo;
		this.detailInfo = detailInfo;
	}

	/**
	 * The error code doubles as the exception message.
	 */
	public String getMessage() {
		return errCode;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public String getDetailInfo() {
		return detailInfo;
	}
}
