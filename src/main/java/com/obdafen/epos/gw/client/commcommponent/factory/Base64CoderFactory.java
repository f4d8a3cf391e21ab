package com.obdafen.epos.gw.client.commcommponent.factory;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IBase64Coder;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.impl.Base64Coder;

/**
 * This factory gets instance of Base64Coder Class
 * 
 */
public class Base64CoderFactory {

	/**
	 * Each call returns a fresh Base64Coder; nothing is cached.
	 */
	public static IBase64Coder getInstance() {
		return new Base64Coder();
	}
}
