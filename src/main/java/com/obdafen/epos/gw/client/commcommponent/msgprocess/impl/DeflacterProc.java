/*
 * Compresses data with java.util.zip deflate. It takes either a whole byte array at once, or a
 * piped input stream copied in 1024-byte reads into a piped output stream.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IDeflaterProc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * deflater 压缩 (java.util.zip).
 */
public class DeflacterProc implements IDeflaterProc {

	@Override
	public byte[] deflater(byte[] bytesIn, int encoding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream dout = new DeflaterOutputStream(out);
		dout.write(bytesIn);
		// Closing writes the deflate trailer into out; reading out before this would give a
		// truncated stream.
		dout.close();
		return out.toByteArray();
	}

	@Override
	public PipedOutputStream deflater(PipedInputStream bin, PipedOutputStream out) throws IOException {
		DeflaterOutputStream dout = new DeflaterOutputStream(out);
		byte[] buf = new byte[1024];
		int len;
		while ((len = bin.read(buf)) != -1)
			dout.write(buf, 0, len);
		// finish ends the compressed stream but leaves out open for the caller.
		dout.finish();
		dout.flush();
		return out;
	}
}
