/*
 * Undoes java.util.zip deflate compression, either by wrapping a stream or by reading a whole byte
 * array through that same wrapper.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IInflaterProc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * deflater 解压缩 (java.util.zip).
 */
public class InflaterProc implements IInflaterProc {

	@Override
	public byte[] inflater(byte[] bytesIn, int encoding) throws IOException {
		InputStream in = inflater(new ByteArrayInputStream(bytesIn));
		// Inflation happens during this read; the wrapper itself reads nothing when it is built.
		byte[] out = in.readAllBytes();
		in.close();
		return out;
	}

	@Override
	public InputStream inflater(InputStream bin) throws IOException {
		return new InflaterInputStream(bin);
	}
}
