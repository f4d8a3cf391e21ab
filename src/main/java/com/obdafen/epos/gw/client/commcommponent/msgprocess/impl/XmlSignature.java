/*
 * Creates and checks XML signatures with the Apache XML Security library, using RSA-SHA1 over a
 * SHA-1 reference to one element chosen by id. CreateXmlSignature builds a Signature that points
 * at that element, fills its KeyInfo from the certificate, signs it and appends it under the
 * root's first child element. The two CheckXmlSignature methods find the first ds:Signature in the
 * document and verify it, either with a given public key or with the certificate carried in
 * KeyInfo once that certificate verifies against the certificate file named by the payment-gateway
 * property. cover only edits nodes of a signed document and computes nothing.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IXmlSignature;
import com.obdafen.epos.gw.client.util.PropertiesUtil;

import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.content.X509Data;
import org.apache.xml.security.keys.content.x509.XMLX509CRL;
import org.apache.xml.security.keys.content.x509.XMLX509Certificate;
import org.apache.xml.security.keys.content.x509.XMLX509IssuerSerial;
import org.apache.xml.security.keys.content.x509.XMLX509SKI;
import org.apache.xml.security.keys.content.x509.XMLX509SubjectName;
import org.apache.xml.security.signature.XMLSignature;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlSignature implements IXmlSignature {

	/**
	 * Returns the same Document it was given, now holding the signature; a null document comes
	 * back as null, and a null id, key or certificate returns null without touching the document.
	 */
	public Node CreateXmlSignature(Document inputDoc, String sigidString,
			PrivateKey privateKey, X509Certificate certInfo) throws Exception {
		try {
			if (inputDoc == null)
				return inputDoc;
			if (sigidString == null || privateKey == null || certInfo == null)
				return null;

			// The null base URI leaves the "#id" reference to be resolved inside inputDoc itself.
			XMLSignature sig = new XMLSignature(inputDoc, null,
					"http://www.w3.org/2000/09/xmldsig#rsa-sha1");
			// setDefaultPrefix is static, so the empty prefix for the xmldsig namespace applies to
			// every signature built afterwards in this JVM, and the elements are written
			// unprefixed.
			XMLSignature.setDefaultPrefix(sig.getBaseNamespace(), "");

			// 签名引用指定id的节点
			sig.addDocument("#" + sigidString, null,
					"http://www.w3.org/2000/09/xmldsig#sha1", null,
					"http://www.w3.org/2000/09/xmldsig#Object");

			// 组装证书信息
			XMLX509SubjectName subjectName = new XMLX509SubjectName(inputDoc, certInfo);
			// Every X509 child is built against inputDoc so that the new nodes belong to the
			// document they are added to.
			X509Data x509Data = new X509Data(inputDoc);
			XMLX509Certificate xmlCert = new XMLX509Certificate(x509Data.getDocument(), certInfo);
			XMLX509CRL xmlCrl = new XMLX509CRL(inputDoc, sigidString.getBytes());
			XMLX509SKI xmlKI = new XMLX509SKI(inputDoc, certInfo);
			XMLX509IssuerSerial xmlIssuerSerial = new XMLX509IssuerSerial(inputDoc, certInfo);
			// X509Data children are added in this order: certificate, subject name, CRL, subject
			// key identifier, issuer serial; the CRL entry holds the bytes of the signature id
			// string.
			x509Data.add(xmlCert);
			x509Data.add(subjectName);
			x509Data.add(xmlCrl);
			x509Data.add(xmlKI);
			x509Data.add(xmlIssuerSerial);
			// KeyInfo is filled before sign, so the finished Signature carries the certificate
			// that the one-argument CheckXmlSignature reads back.
			sig.getKeyInfo().add(x509Data);

			// 签名
			sig.sign(privateKey);

			// 签名节点挂到根节点的第一个子元素下
			Element rootCup = inputDoc.getDocumentElement();
			// getElementsByTagName("*") lists the root's descendants in document order, so item(0)
			// is its first child element; a root with no child element throws
			// NullPointerException, which the handlers below rewrap.
			rootCup.getElementsByTagName("*").item(0).appendChild(sig.getElement());

			return inputDoc;
		} catch (XMLSecurityException xsex) {
			throw new Exception(xsex);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * Only the first ds:Signature element is checked; with none, item(0) is null and the failure
	 * surfaces as an Exception, not as false.
	 */
	public boolean CheckXmlSignature(Document inputDoc, PublicKey publicKey) throws Exception {
		try {
			if (inputDoc == null)
				return false;

			Element signatureElement = (Element) inputDoc.getElementsByTagNameNS(
					"http://www.w3.org/2000/09/xmldsig#", "Signature").item(0);
			XMLSignature sig = new XMLSignature(signatureElement,
					"http://www.w3.org/2000/09/xmldsig#rsa-sha1");
			if (sig.checkSignatureValue(publicKey))
				return true;

			return false;
		} catch (XMLSecurityException xsex) {
			throw new Exception(xsex);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * Uses the certificate inside the signature's own KeyInfo; isTrusted runs first, and when it
	 * returns false checkSignatureValue is skipped by short-circuit. A KeyInfo without a
	 * certificate leads to an exception rather than false.
	 */
	public boolean CheckXmlSignature(Document inputDoc) throws Exception {
		try {
			if (inputDoc == null)
				return false;

			Element signatureElement = (Element) inputDoc.getElementsByTagNameNS(
					"http://www.w3.org/2000/09/xmldsig#", "Signature").item(0);
			XMLSignature sig = new XMLSignature(signatureElement,
					"http://www.w3.org/2000/09/xmldsig#rsa-sha1");
			// 使用签名中携带的证书验证, 该证书须可信
			X509Certificate cert = sig.getKeyInfo().getX509Certificate();
			if (isTrusted(cert) && sig.checkSignatureValue(cert))
				return true;

			return false;
		} catch (XMLSecurityException xsex) {
			throw new Exception(xsex);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * 证书为网关证书(payment-gateway)本身或由其签发时可信
	 */
	private static boolean isTrusted(X509Certificate cert) throws Exception {
		// The file path comes from the payment-gateway property; an unreadable file throws here,
		// before the try, so finally only closes a stream that was opened.
		FileInputStream in = new FileInputStream(PropertiesUtil.getString("payment-gateway"));
		try {
			// True only when cert's signature verifies with the public key of the certificate in
			// that file, which holds for a certificate issued by it or for that certificate itself
			// if self-signed.
			cert.verify(CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey());
			return true;
		} catch (GeneralSecurityException e) {
			return false;
		} finally {
			in.close();
		}
	}

	/**
	 * 去掉签名各节点的xmlns属性，并给证书内容加上PEM头尾
	 * @param doc
	 * @throws Exception
	 */
	public void cover(Document doc) throws Exception {
		// Each lookup takes the first element of that name in the xmldsig namespace; if any of the
		// eight is absent, its removeAttribute call below throws NullPointerException.
		Element canonicalizationMethod = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "CanonicalizationMethod").item(0);
		Element signatureMethod = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "SignatureMethod").item(0);
		Element reference = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "Reference").item(0);
		Element digestMethod = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "DigestMethod").item(0);
		Element digestValue = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "DigestValue").item(0);
		Element signatureValue = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "SignatureValue").item(0);
		Element x509Data = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "X509Data").item(0);
		Element x509Certificate = (Element) doc.getElementsByTagNameNS(
				"http://www.w3.org/2000/09/xmldsig#", "X509Certificate").item(0);

		// Removes only a literal attribute named xmlns; the namespace of each element itself is
		// left as it was.
		canonicalizationMethod.removeAttribute("xmlns");
		signatureMethod.removeAttribute("xmlns");
		reference.removeAttribute("xmlns");
		digestMethod.removeAttribute("xmlns");
		digestValue.removeAttribute("xmlns");
		signatureValue.removeAttribute("xmlns");
		x509Data.removeAttribute("xmlns");
		x509Certificate.removeAttribute("xmlns");

		// Only a leading text node is rewritten, and the markers are joined with no line breaks,
		// e.g. text ABC becomes -----BEGIN CERTIFICATE-----ABC-----END CERTIFICATE-----; running
		// cover twice adds them twice.
		if (x509Certificate.getFirstChild() != null
				&& x509Certificate.getFirstChild().getNodeType() == Node.TEXT_NODE) {
			String x509CertString = ((Text) x509Certificate.getFirstChild()).getNodeValue();
			x509CertString = "-----BEGIN CERTIFICATE-----" + x509CertString + "-----END CERTIFICATE-----";
			((Text) x509Certificate.getFirstChild()).setNodeValue(x509CertString);
		}
	}
}
