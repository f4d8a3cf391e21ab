/*
 * Parses an XML file into a DOM document, from the file system or, failing that, from the class
 * path.
 */
package com.obdafen.epos.gw.client.util;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 载入 XML 配置文件.
 */
public class DOMManager {

	/**
	 * 文件存在时读取该文件, 否则 searchClassPath 为 true 时按 classpath 资源读取.
	 */
	public static Document loadXMLFile(String fileName, boolean searchClassPath) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		File file = new File(fileName);
		// With searchClassPath false, a missing file still goes to parse, so the parser's error is
		// thrown instead of the not-found message.
		if (file.exists() || !searchClassPath)
			return builder.parse(file);
		InputStream in = DOMManager.class.getClassLoader().getResourceAsStream(fileName);
		if (in == null)
			throw new Exception("XML file not found: " + fileName);
		try {
			return builder.parse(in);
		} finally {
			in.close();
		}
	}
}
