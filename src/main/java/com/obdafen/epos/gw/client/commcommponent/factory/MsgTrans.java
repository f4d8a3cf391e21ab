/*
 * Converts message bytes in both directions by chaining components obtained from factories.
 * Outgoing bytes are compressed and then Base64-encoded, and incoming bytes are Base64-decoded and
 * then decompressed, so each method reverses the other. Each instance holds its own three
 * components.
 */
package com.obdafen.epos.gw.client.commcommponent.factory;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IBase64Coder;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.IDeflaterProc;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.IInflaterProc;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.IMsgTrans;

import java.io.IOException;

/**
 * java 端报文压缩编码及解码解压缩
 * 
 * @ClassName: MsgTrans
 */
public class MsgTrans implements IMsgTrans
{

	/* 压缩组件 */
	private IDeflaterProc def = DeflaterFactory.getInstance();
	/* 解压缩组件 */
	private IInflaterProc inf = InflaterFactory.getInstance();
	/* Base64 编解码组件 */
	private IBase64Coder coder = Base64CoderFactory.getInstance();

	public void IMsgTrans()
	{
	}

	/*
	 * 压缩后做 Base64 编码
	 */
	@Override
	public byte[] Deflater_Encoder(byte[] inByte) throws IOException
	{
		// The compressor gets the whole array, with its full length.
		return coder.encode(def.deflater(inByte, inByte.length));
	}

	/*
	 * Base64 解码后解压缩
	 */
	@Override
	public byte[] Decoder_Inflater(byte[] outByte) throws IOException
	{
		// Decoding comes first because the compressed bytes travel as Base64 text.
		byte[] tmp = coder.decode(outByte);
		return inf.inflater(tmp, tmp.length);
	}

}
