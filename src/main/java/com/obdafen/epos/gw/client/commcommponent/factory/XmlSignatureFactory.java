/*
 * Initializes the Apache XML Security library once, when the class loads, and returns a new
 * XmlSignature for each getInstance call.
 */
package com.obdafen.epos.gw.client.commcommponent.factory;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IXmlSignature;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.impl.XmlSignature;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;

/**
 * @ClassName: XmlSignatureFactory
 */
public class XmlSignatureFactory {
	static {
		Init.init();
		try {
			// Gives the XML signature namespace an empty default prefix; any exception here is
			// ignored.
			XMLSignature
					.setDefaultPrefix(javax.xml.crypto.dsig.XMLSignature.XMLNS,
							"");
		} catch (Exception e) {
		}
	}

	/**
	 * <p>
	 * 取得 IXmlSignature 实例对象
	 * </p>
	 */
	public static IXmlSignature getInstance() {
		return new XmlSignature();
	}
}
