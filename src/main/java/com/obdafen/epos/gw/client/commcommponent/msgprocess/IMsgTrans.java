package com.obdafen.epos.gw.client.commcommponent.msgprocess;

import java.io.IOException;

/**
 * 报文翻译接口.
 *
 */
public interface IMsgTrans {
	/**
	 * 接口： bytes[]类型的报文解压缩、解码处理
	 * @param bytes		原文的字节数组对象
	 * @return 返回解压缩、解码后的字节数组对象
	 * @throws IOException
	 */
	public byte[] Decoder_Inflater(byte[] bytes) throws IOException;

	/**
	 * 接口： bytes[]类型的报文压缩、编码处理
	 * @param bytes		原文的字节数组对象
	 * @return 返回压缩、编码后的字节数组对象
	 * @throws IOException
	 */
	public byte[] Deflater_Encoder(byte[] bytes) throws IOException;

}
