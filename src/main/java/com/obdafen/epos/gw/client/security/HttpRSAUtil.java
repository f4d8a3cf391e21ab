/*
 * Both directions share doFinal, which runs the cipher over fixed-size chunks and joins the
 * outputs. encrypt parses the Base64 public key, chunks the plain data and Base64-encodes the
 * result. decrypt parses the Base64 private key, decodes the Base64 input first, and chunks it by
 * whole blocks.
 */
package com.obdafen.epos.gw.client.security;

import com.obdafen.epos.gw.client.commcommponent.factory.Base64CoderFactory;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.IBase64Coder;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 与网关之间报文的 RSA 加解密. 密钥为 Base64 文本 (公钥 X.509, 私钥 PKCS#8), 密文为 Base64 文本,
 * 超过一个 RSA 块的数据分块处理.
 */
public class HttpRSAUtil
{

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private static IBase64Coder coder = Base64CoderFactory.getInstance();

	public static byte[] encrypt(byte[] data, String publicKey) throws Exception
	{
		Key key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(coder.decode(publicKey.getBytes())));
		// PKCS#1 填充占 11 字节
		int blockLen = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
		// For a 1024-bit key, blockLen is 128 - 11 = 117 plain bytes per chunk, and each chunk
		// encrypts to 128 bytes.
		return coder.encode(doFinal(Cipher.ENCRYPT_MODE, key, data, blockLen));
	}

	public static byte[] decrypt(byte[] data, String privateKey) throws Exception
	{
		Key key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(coder.decode(privateKey.getBytes())));
		int blockLen = ((RSAKey) key).getModulus().bitLength() / 8;
		return doFinal(Cipher.DECRYPT_MODE, key, coder.decode(data), blockLen);
	}

	private static byte[] doFinal(int mode, Key key, byte[] data, int blockLen) throws Exception
	{
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The last chunk may be shorter: 1000 bytes in 117-byte chunks make eight full chunks and
		// one of 64. Empty data gives an empty result.
		for (int off = 0; off < data.length; off += blockLen)
			out.write(cipher.doFinal(data, off, Math.min(blockLen, data.length - off)));
		return out.toByteArray();
	}
}
