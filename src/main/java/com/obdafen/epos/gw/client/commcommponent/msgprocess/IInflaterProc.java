package com.obdafen.epos.gw.client.commcommponent.msgprocess;

import java.io.IOException;
import java.io.InputStream;

/** 
 * 解压缩接口：提供解压缩方法，接收一定的解压缩算法规则对入参报文字节数组进行解压. 
 *  
  */ 
public interface IInflaterProc
{ 
	public final static String CHARACTERSET = "UTF-8";
	
	/**
	 * 接口： deflater解压，输入字节数组进行解压缩操作
	 * @param bytesIn 字节数组
	 * @param encoding
	 * @return 返回解压缩后的字节数组
	 * @throws IOException
	 */
	public byte[] inflater(byte[] bytesIn, int encoding) throws IOException;

	/**
	 * 接口： deflater解压，输入压缩文进行入解压缩操作
	 * @param bin 压缩文
	 * @return 返回解压缩后文
	 * @throws IOException
	 */
	public InputStream inflater(InputStream bin) throws IOException;
}
