/*
 * Encrypts 1000 bytes, more than one RSA block, with the GWConstant public key, then checks for
 * Base64 output and that the private key restores the bytes.
 */
package com.obdafen.epos.gw.client.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.obdafen.epos.gw.client.config.GWConstant;

import java.util.Arrays;

import org.junit.Test;

public class HttpRSAUtilTest {

	@Test
	public void roundTripOverSeveralBlocks() throws Exception {
		byte[] data = new byte[1000];
		Arrays.fill(data, (byte) 'x');
		byte[] cipher = HttpRSAUtil.encrypt(data, GWConstant.HTTP_PUBLIC_KEY_RSA);
		assertTrue(new String(cipher).matches("[A-Za-z0-9+/=]+"));
		assertArrayEquals(data, HttpRSAUtil.decrypt(cipher, GWConstant.HTTP_PRIVATE_KEY_RSA));
	}
}
