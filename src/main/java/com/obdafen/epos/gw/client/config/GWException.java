/*
 * Checked exception that carries a gateway error code plus optional custom and detail text, all of
 * which default to empty strings.
 */
package com.obdafen.epos.gw.client.config;

public class GWException extends Exception {
	private static final long serialVersionUID = 7007990931343618706L;
	protected String errCode = "";
	protected String customInfo = "";
	protected String detailInfo = "";

	public GWException() {
	}

	public GWException(String errCode) {
		this.errCode = errCode;
	}

	public GWException(String errCode, String customInfo) {
		this.errCode = errCode;
		this.customInfo = customInfo;
	}

	public GWException(String errCode, String customInfo, String detailInfo) {
		this.errCode = errCode;
		this.customInfo = customInfo;
		this.detailInfo = detailInfo;
	}

	/**
	 * Returns the error code, not descriptive text; nothing is passed to Exception's constructor,
	 * so stack traces show this code.
	 */
	public String getMessage() {
		return errCode;

	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public String getCustomInfo() {
		return customInfo;
	}

}
