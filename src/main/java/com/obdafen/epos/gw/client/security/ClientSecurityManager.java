/*
 * Signs outgoing messages with a merchant's private key and verifies gateway replies against a
 * certificate file, both using SHA1withRSA. Keystore path, store password and key password come
 * from PropertiesUtil under keys suffixed with the merchant number, which is also the key alias;
 * the certificate path sits under "payment-gateway". doSignature emits single-line Base64, while
 * doSignVerify re-wraps incoming text with getRealSignature before MIME-decoding it.
 */
package com.obdafen.epos.gw.client.security;

import com.obdafen.epos.gw.client.exception.PayException;
import com.obdafen.epos.gw.client.util.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import org.apache.log4j.Logger;

public class ClientSecurityManager
{

	private static Logger logger = Logger.getLogger(ClientSecurityManager.class.getName());

	public static String doSignature(String merchantNo, String payMsg) throws PayException
	{
		FileInputStream in = null;
		String signature = null;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// For merchant 123 the looked-up properties are keystore-path-123, storepass-123 and
			// keypass-123.
			String mercKeyStorePath = "keystore-path-" + merchantNo;
			String mercStorePass = "storepass-" + merchantNo;
			String mercKeyPass = "keypass-" + merchantNo;
			in = new FileInputStream(PropertiesUtil.getString(mercKeyStorePath));
			keyStore.load(in, PropertiesUtil.getString(mercStorePass).toCharArray());
			PrivateKey key = (PrivateKey) keyStore.getKey(merchantNo, PropertiesUtil.getString(
					mercKeyPass).toCharArray());
			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initSign(key);
			sig.update(payMsg.getBytes());
			byte[] signByte = sig.sign();
			signature = getBASE64(signByte);
			in.close();
			return signature;
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
			try {
				in.close();
			} catch (IOException e) {
			}
			// Any failure while loading the key or signing is rethrown as a PayException whose
			// code is the cause's message.
			throw new PayException(ex.getMessage());
		}
	}

	public static boolean doSignVerify(String paymentMsg, String signature)
	{
		FileInputStream in = null;
		try {
			String newSignature = getRealSignature(signature);
			in = new FileInputStream(PropertiesUtil.getString("payment-gateway"));
			BufferedInputStream bis = new BufferedInputStream(in);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cert = null;
			// Certificates are read until the stream is empty; only the last one in the file
			// supplies the public key.
			while (bis.available() > 0) {
				cert = cf.generateCertificate(bis);
			}
			PublicKey key = cert.getPublicKey();
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(paymentMsg.getBytes());
			in.close();
			// The MIME decoder skips the line breaks inserted by getRealSignature.
			return sig.verify(Base64.getMimeDecoder().decode(newSignature));
		} catch (Exception ex) {
			logger.error(ex);
			try {
				in.close();
			} catch (IOException e) {
			}
			// Any error, such as an unreadable certificate or bad Base64, yields false rather than
			// an exception.
			return false;
		}
	}

	// Strips whitespace, then re-wraps the Base64 text with line breaks after 76 and 152 chars.
	public static String getRealSignature(String signature)
	{
		for (int i = 0; i < signature.length(); i++)
			if (signature.charAt(i) == '\r' || signature.charAt(i) == '\n'
					|| signature.charAt(i) == ' ') {
				signature = signature.substring(0, i) + signature.substring(i + 1);
				i--;
			}
		// The stripped text must hold at least 152 characters, otherwise substring throws; for
		// example, a 172-character signature becomes lines of 76, 76 and 20 characters.
		return signature.substring(0, 76) + "\n" + signature.substring(76, 152) + "\n"
				+ signature.substring(152);
	}

	private static String getBASE64(byte[] source)
	{
		if (source == null) {
			return null;
		}
		String encoded = Base64.getEncoder().encodeToString(source);
		BufferedReader reader = new BufferedReader(new StringReader(encoded));
		StringBuffer buffer = new StringBuffer();
		String line = null;
		try {
			// The basic encoder emits no line breaks, so this loop returns the encoded text
			// unchanged.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} catch (Exception exception) {
			return null;
		}
		return new String(buffer);

	}
}
