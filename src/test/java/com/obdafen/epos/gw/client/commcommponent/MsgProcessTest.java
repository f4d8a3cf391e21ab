/*
 * Tests message-processing parts on their own: HmacMD5 codes from EncProc, the compress-and-encode
 * round trip of MsgTrans, and XML signatures made and checked through XmlSignatureFactory with
 * PKCS12 keystores under stubs/keys. Signatures are checked both with a given public key and with
 * the certificate they carry.
 */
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
import java.security.PublicKey;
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
		// HmacMD5 gives 16 bytes, so 32 uppercase hex digits are expected; the pattern fixes only
		// the form.
		assertTrue(mac.matches("[0-9A-F]{32,}"));
		assertTrue(enc.checkmac("12312 12312 43jdlsa 32 904 j".getBytes(), key, mac));
		// One changed character, j to k, must make the check fail.
		assertFalse(enc.checkmac("12312 12312 43jdlsa 32 904 k".getBytes(), key, mac));
	}

	@Test
	public void deflaterEncoderRoundTrip() throws Exception {
		MsgTrans msgTrans = new MsgTrans();
		byte[] text = "<Message><amount>100</amount><remark>备注</remark></Message>".getBytes("UTF-8");
		byte[] encoded = msgTrans.Deflater_Encoder(text);
		// The output must use only the Base64 alphabet, so it can travel as text.
		assertTrue(new String(encoded).matches("[A-Za-z0-9+/=]+"));
		assertArrayEquals(text, msgTrans.Decoder_Inflater(encoded));
	}

	private static KeyStore keyStore(String path) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Both keystores open with the same password, which also unlocks their key entries.
		ks.load(new FileInputStream(path), "123456".toCharArray());
		return ks;
	}

	/** 缩进的报文: 根节点的第一个子节点是空白文本 */
	private static Document signedDoc(KeyStore ks, String alias) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElement("CUP"));
		// The whitespace node checks that signing and checking do not take the root's first child
		// to be an element.
		root.appendChild(doc.createTextNode("\n  "));
		root.appendChild(doc.createElement("Head"));
		Element body = (Element) root.appendChild(doc.createElement("Body"));
		body.setAttribute("Id", "body");
		// Marking Id as an ID attribute lets DOM ID lookup find this element as "body"; a plain
		// attribute is not found that way.
		body.setIdAttribute("Id", true);
		body.setTextContent("amount=100");
		XmlSignatureFactory.getInstance().CreateXmlSignature(doc, "body",
				(PrivateKey) ks.getKey(alias, "123456".toCharArray()), (X509Certificate) ks.getCertificate(alias));
		return doc;
	}

	@Test
	public void xmlSignatureVerifiesWithKeyAndCarriedCertAndRefusesChange() throws Exception {
		KeyStore gateway = keyStore("stubs/keys/gateway.p12");
		PublicKey key = gateway.getCertificate("gateway").getPublicKey();
		Document doc = signedDoc(gateway, "gateway");
		IXmlSignature xmlSignature = XmlSignatureFactory.getInstance();
		assertTrue(xmlSignature.CheckXmlSignature(doc, key));
		assertTrue(xmlSignature.CheckXmlSignature(doc));

		// Changing the signed text after signing must make the check with the same key fail.
		doc.getElementsByTagName("Body").item(0).setTextContent("amount=999");
		assertFalse(xmlSignature.CheckXmlSignature(doc, key));

		// 商户自签的证书不由网关证书签发: 签名本身无误, 携带它仍不予信任
		KeyStore merchant = keyStore("stubs/keys/test.p12");
		doc = signedDoc(merchant, "test");
		assertTrue(xmlSignature.CheckXmlSignature(doc, merchant.getCertificate("test").getPublicKey()));
		assertFalse(xmlSignature.CheckXmlSignature(doc));
	}
}
