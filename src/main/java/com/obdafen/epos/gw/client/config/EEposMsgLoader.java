/*
 * Reads an XML message configuration file into the static EposMsgConfig store. loadConfig clears
 * the store, then LoadMessageCfg reads the msgparser class, the first option element, the request
 * and response header field lists and each message element in turn; each message becomes a
 * GWMessage with request and response field layouts. A false result, including one caused by an
 * exception while parsing, makes loadConfig throw IllegalStateException, while anything stored
 * before that point stays in EposMsgConfig.
 */
package com.obdafen.epos.gw.client.config;

import com.obdafen.epos.gw.client.util.DOMManager;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 负责载入EPOS报文配置.
 * 
 */
public class EEposMsgLoader {

	private static Logger logger = Logger.getLogger(EEposMsgLoader.class
			.getName());

	public void loadConfig(String cfgFile) {
		logger.info("[开始载入] " + cfgFile);

		// Clearing first makes each load replace the previous configuration instead of appending
		// header fields to it.
		EposMsgConfig.clear();
		
		if (!LoadMessageCfg(cfgFile))
			throw new IllegalStateException("报文配置载入失败: " + cfgFile);
	}

	private static boolean LoadMessageCfg(String fileName) {
		boolean ret = false;

		try {
			Document dom = DOMManager.loadXMLFile(fileName, true);

			// 获取报文解析器
			if (parseMsgParser(dom)) {
				logger.error("未定义报文解析器!");
				return ret;
			}
			
			// 获取公用参数
			parseMsgOption(dom);

			// 获取报文头
			if (parserMsgHeader(dom)) {
				// Messages are read only when parserMsgHeader found both header elements;
				// otherwise ret stays false and loadConfig throws.
				NodeList nodes = dom.getElementsByTagName("message");

				if (nodes != null) {
					for (int i = 0; i < nodes.getLength(); i++) {
						Node tnode = nodes.item(i);
						Element telem = (Element) tnode;
						// Each message is stored under its txcode attribute, so a later message
						// with the same txcode replaces an earlier one.
						TransMsg transMsg = new GWMessage();
						transMsg.setTxcode(telem.getAttribute("txcode"));
						transMsg.setProc(telem.getAttribute("proc"));
						transMsg.setDesc(telem.getAttribute("desc"));

						// getElementsByTagName searches all descendants and parseMessage takes
						// only the first match, so a message without a request element gets a null
						// request layout.
						NodeList reqList = telem
								.getElementsByTagName("request");
						NodeList respList = telem
								.getElementsByTagName("response");
						transMsg.setRequestMessage(parseMessage(reqList));
						transMsg.setResponseMessage(parseMessage(respList));

						EposMsgConfig.addMessage(transMsg);
					}

					// ret becomes true even when the file has no message elements.
					ret = true;
				}
			}
		} catch (Exception ex) {
			// Exceptions, such as a non-numeric length or varlen attribute, are printed and turn
			// into a false result.
			ex.printStackTrace();
		}

		return ret;
	}

	/**
	 * 解析公共属性
	 * @param dom
	 */
	private static void parseMsgOption(Document dom) {
		// Only the first option element is read; with none, padding stays as clear() left it and
		// the MAC and RSA flags keep their earlier values.
		NodeList on = dom.getElementsByTagName("option");
		if (on != null && on.getLength() > 0 && on.item(0) != null) {
			Element oe = (Element) on.item(0);

			EposMsgConfig.setPaddingAlign(oe.getAttribute("paddingAlign"));
			EposMsgConfig.setPaddingChar(oe.getAttribute("paddingChar"));
			
			// A missing doMAC or doRSA attribute yields an empty string, which sets that flag to
			// false.
			EposMsgConfig.setDoMAC(oe.getAttribute("doMAC"));
			EposMsgConfig.setDoRSA(oe.getAttribute("doRSA"));
		}
	}

	/**
	 * 设置报文解析器
	 * @param dom
	 * @return
	 */
	private static boolean parseMsgParser(Document dom) {
		// Records the class attribute of the first msgparser element when it is non-empty;
		// otherwise the class stays null after clear().
		NodeList nl = dom.getElementsByTagName("msgparser");
		if (nl != null && nl.item(0) != null) {
			Element e = (Element) nl.item(0);
			String clz = e.getAttribute("class");
			if (clz != null && !"".equals(clz)) {
				EposMsgConfig.setMsgParserClass(clz);
			}
		}
		return false;
	}

	/**
	 * True only when both request-header and response-header exist; request fields are stored
	 * before response-header is checked, so a file lacking it leaves request fields in the store
	 * while the load fails.
	 */
	private static boolean parserMsgHeader(Document dom) {
		NodeList rnodes = dom.getElementsByTagName("request-header");
		
		if (rnodes != null && rnodes.item(0) != null) {
			// field elements are matched among all descendants of the first request-header.
			NodeList nodes = ((Element) rnodes.item(0))
					.getElementsByTagName("field");

			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					MsgField field = parseMsgField(i, (Element) nodes.item(i));
					EposMsgConfig.addReqHeaderField(field);
				}

				NodeList pnodes = dom.getElementsByTagName("response-header");
				if (pnodes != null && pnodes.item(0) != null) {
					NodeList nodes1 = ((Element) pnodes.item(0))
							.getElementsByTagName("field");
					if (nodes1 != null) {
						for (int i = 0; i < nodes1.getLength(); i++) {
							MsgField field = parseMsgField(i, (Element) nodes1
									.item(i));
							EposMsgConfig.addRespHeaderField(field);
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Builds the layout from the first element of the list and returns null when the list is
	 * empty; that element's length attribute names the body length field.
	 */
	private static Message parseMessage(NodeList reqList) {
		Message msg = null;
		if (reqList != null && reqList.item(0) != null) {
			Element reqElem = (Element) reqList.item(0);
			NodeList bList = reqElem.getElementsByTagName("field");
			if (bList != null) {
				msg = new Message();

				msg.setBodyLengthField(reqElem.getAttribute("length"));
				parseMsgField(msg, bList);
			}
		}
		return msg;
	}

	private static void parseMsgField(Message msg, NodeList list) {
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);

			MsgField field = parseMsgField(i, e);

			msg.addBodyField(field);
		}

	}

	/**
	 * Ids are 1-based positions in their own list, e.g. the third response header field gets id 3;
	 * header and body lists are numbered independently.
	 */
	private static MsgField parseMsgField(int i, Element e) {
		MsgField field = new MsgField();

		field.setId(i + 1);
		field.setName(e.getAttribute("name"));

		String data = e.getAttribute("data");
		if (data == null)
			data = "";
		field.setData(data);

		// getAttribute gives an empty string for a missing attribute, so length and varlen default
		// to 0 while data and value become empty strings.
		String tmp = e.getAttribute("length");
		if ("".equals(tmp) || tmp == null)
			tmp = "0";
		field.setLength(Integer.parseInt(tmp));
		field.setType(e.getAttribute("type"));

		String value = e.getAttribute("value");
		if (value == null)
			value = "";

		field.setValue(value);

		tmp = e.getAttribute("varlen");
		if ("".equals(tmp) || tmp == null)
			tmp = "0";
		field.setVarlen(Integer.parseInt(tmp));

		return field;
	}
}
