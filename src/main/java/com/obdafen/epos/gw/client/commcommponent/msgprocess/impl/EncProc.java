/*
 * Makes an HmacMD5 code over a byte array as uppercase hex text, and checks a code by recomputing
 * it and comparing without regard to case.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IEncProc;
import com.obdafen.epos.gw.client.util.Common;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MAC 生成及验证: HmacMD5, 以 32 位十六进制字符串表示.
 */
public class EncProc implements IEncProc {

	private static final String MAC_ALGORITHM = "HmacMD5";

	@Override
	public String genmac(byte[] text, byte[] mackey) throws Exception {
		Mac mac = Mac.getInstance(MAC_ALGORITHM);
		mac.init(new SecretKeySpec(mackey, MAC_ALGORITHM));
		byte[] b = mac.doFinal(text);
		return Common.getStrFromByte(b, 0, b.length, 0, true);
	}

	@Override
	public boolean checkmac(byte[] text, byte[] mackey, String mac) throws Exception {
		// A null mac gives false before any code is computed, so it causes no exception.
		return mac != null && genmac(text, mackey).equalsIgnoreCase(mac);
	}
}
