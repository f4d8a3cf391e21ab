/*
 * Turns a whole byte array into Base64 bytes and back in single calls, using the JavaMail BASE64
 * stream helpers instead of reading through streams.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IBase64Coder;
import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.BASE64EncoderStream;

import java.io.IOException;

/**
 * Base64Coder Encode and Decoder the bytes array.
 * 
 */
public class Base64Coder implements IBase64Coder {

	@Override
	public byte[] decode(byte[] inputByte) throws IOException {

		// Decodes the entire input array at once through the static helper.
		return BASE64DecoderStream.decode(inputByte);
	}

	@Override
	public byte[] encode(byte[] inputByte) throws IOException {
		
		return BASE64EncoderStream.encode(inputByte);
	}

}
