package com.obdafen.epos.gw.client.commcommponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdafen.epos.gw.client.commcommponent.factory.MsgTrans;
import com.obdafen.epos.gw.client.commcommponent.factory.XmlSignatureFactory;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.IXmlSignature;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.impl.EncProc;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MsgProcessTest {

	@Test
	public void macIsMadeCheckedAndRefusedForChangedText() throws Exception {
		EncProc enc = new EncProc();
		byte[] key = "1234567890abcdef".getBytes();
		String mac = enc.genmac("12312 12312 43jdlsa 32 904 j".getBytes(), key);
		assertTrue(mac.matches("[0-9A-F]{32,}"));
		assertTrue(enc.checkmac("12312 12312 43jdlsa 32 904 j".getBytes(), key, mac));
		assertFalse(enc.checkmac("12312 12312 43jdlsa 32 904 k".getBytes(), key, mac));
	}

	@Test
	public void deflaterEncoderRoundTrip() throws Exception {
		MsgTrans msgTrans = new MsgTrans();
		byte[] text = "<Message><amount>100</amount><remark>备注</remark></Message>".getBytes("UTF-8");
		byte[] encoded = msgTrans.Deflater_Encoder(text);
		assertTrue(new String(encoded).matches("[A-Za-z0-9+/=]+"));
		assertArrayEquals(text, msgTrans.Decoder_Inflater(encoded));
	}

	@Test
	public void xmlSignatureVerifiesWithKeyAndCarriedCertAndRefusesChange() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream("stubs/keys/test.p12"), "123456".toCharArray());
		PrivateKey key = (PrivateKey) ks.getKey("test", "123456".toCharArray());
		X509Certificate cert = (X509Certificate) ks.getCertificate("test");

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElement("CUP"));
		root.appendChild(doc.createElement("Head"));
		Element body = (Element) root.appendChild(doc.createElement("Body"));
		body.setAttribute("Id", "body");
		body.setIdAttribute("Id", true);
		body.setTextContent("amount=100");

		IXmlSignature xmlSignature = XmlSignatureFactory.getInstance();
		xmlSignature.CreateXmlSignature(doc, "body", key, cert);
		assertTrue(xmlSignature.CheckXmlSignature(doc, cert.getPublicKey()));
		assertTrue(xmlSignature.CheckXmlSignature(doc));

		body.setTextContent("amount=999");
		assertFalse(xmlSignature.CheckXmlSignature(doc, cert.getPublicKey()));
	}
}
