package com.obdafen.epos.gw.client.commcommponent.msgprocess;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/** 
 * 压缩接口：提供压缩方法，压缩输入的报文.
 */ 
public interface IDeflaterProc
{
	public final static String CHARACTERSET = "UTF-8";
	/**
	 * 接口： deflater压缩，同时将报文编码进行设置
	 * @param bytesIn 	原文字节数组
	 * @param encoding  报文编码
	 * @return	返回压缩后的字节数组
	 * @throws IOException
	 */
	public byte[] deflater(byte[] bytesIn, int encoding) throws IOException;

	/**
	 * 接口： deflater压缩，
	 * @param bin		原入况数据
	 * @param out		出况数据
	 * @return 返回压缩后输出流
	 * @throws IOException
	 */
	public PipedOutputStream deflater(PipedInputStream bin, PipedOutputStream out) throws IOException;
}
