/*
 * Converts items to a DOM tree, the tree to UTF-8 bytes, bytes back to a tree, and that tree back
 * to items. A round trip keeps every item, except that a null value comes back as an empty string.
 */
package com.obdafen.epos.gw.client.data;

import com.obdafen.epos.gw.client.config.GWConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * PayData 与 XML 报文的相互转换: 根节点 Message 下每个数据项一个同名节点.
 */
public class XmlConv {

	private static final String CHARSET = "UTF-8";

	public static Document ConvPayData2XMLDoc(PayData payData) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(GWConstant.XML_FIELD_MESSAGE);
		doc.appendChild(root);
		for (Map.Entry<String, String> item : payData.getItems().entrySet()) {
			// Each item key must be a legal XML element name, otherwise createElement throws a
			// DOMException.
			Element e = doc.createElement(item.getKey());
			if (item.getValue() != null)
				e.setTextContent(item.getValue());
			root.appendChild(e);
		}
		return doc;
	}

	/**
	 * 签名及验签所用的报文原文.
	 */
	public static String ConvPayData2XMLStr(PayData payData) throws Exception {
		return new String(ConverDocByte(ConvPayData2XMLDoc(payData)), CHARSET);
	}

	public static byte[] ConverDocByte(Document doc) throws Exception {
		// No indent is requested, so the output has no whitespace between elements, and the
		// default XML declaration starts it.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, CHARSET);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toByteArray();
	}

	public static Document ConverByte2Doc(byte[] xmlByte) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xmlByte));
	}

	public static PayData ConvXMLDoc2PayData(Document doc) {
		PayData payData = new PayData();
		// Only direct element children of the root are read; whitespace text nodes are skipped,
		// and a child with nested elements yields the joined text of all its descendants.
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE)
				payData.addItem(n.getNodeName(), n.getTextContent());
		}
		return payData;
	}
}
