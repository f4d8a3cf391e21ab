package com.obdafen.epos.gw.client.commcommponent.msgprocess;

import java.io.IOException;

/** 
 * Base64接口：提供BASE64编码﹑解码接口. 
 */ 
public interface IBase64Coder 
{
	public final static String ENCODEINGS = "base64";
	public final static String DECODINGS = "base64";
	
	/**
	 * 接口： BASE64解码方法
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public byte[] decode(byte[] in) throws IOException;
	
	/**
	 * 接口： BASE64编码方法
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public byte[] encode(byte[] in) throws IOException ;
}
