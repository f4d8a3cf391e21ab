/*
 * Converts between the gateway's delimited wire messages and PayData, using the field layouts held
 * in EposMsgConfig. On the way in, unpackHeader cuts fixed-width fields from the header bytes.
 * unpackBody then splits the body with the header's delimiter into the request definition chosen
 * by txcode, and setPayData copies those values into PayData. On the way out, packHeader seeds the
 * response header defaults, packBody fills the response body from PayData, and packMessage writes
 * the header (including the body length) followed by the body. Every body method needs the txcode
 * header field already present in the MessageData.
 */
package com.obdafen.epos.gw.client.config;

import com.obdafen.epos.gw.client.data.MessageData;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.util.Common;
import com.obdafen.epos.gw.client.util.UT;

import org.apache.log4j.Logger;

public class EposMsgParser implements IMessageParser {

	private static Logger logger = Logger.getLogger(EposMsgParser.class.getName());

	/**
	 * Each response header field is added with its configured value, in configuration order, and
	 * any failure is reported as E_MSGPARSE_TERMREQ_ERROR.
	 */
	public MessageData packHeader() throws GWException {

		MessageData msg = null;
		try {
			msg = new MessageData();
			int fsize = EposMsgConfig.getRespHeaderFieldSize();
			for (int i = 0; i < fsize; i++) {
				MsgField field = EposMsgConfig.getRespHeaderField(i);
				msg.addHeaderField(field.getName(), field.getValue());
			}
			return msg;
		} catch (Exception ex) {
			throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
		}

	}

	public void packBody(PayData payData, MessageData msgData) throws GWException {
		try {
			Message msg = getMessageDefine(msgData, false);
			if (msgData == null || payData == null)
				throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
			int len = msg.getBodyFieldSize();
			// The order of the body fields in the definition sets the order in which they are
			// added.
			for (int x = 0; x < len; x++) {
				String fieldValue = "";
				MsgField field = msg.getBodyField(x);
				String data = field.getData();
				// A non-empty data attribute names the PayData item to copy; an empty one means
				// the field carries the fixed value from the definition.
				if (!"".equals(data)) {
					fieldValue = payData.getItem(data);
				} else {
					fieldValue = field.getValue();
				}
				
				msgData.addBodyField(field.getName(), fieldValue);
				
				logger.debug("fieldname[" + field.getName() + "], value[" + fieldValue + "]");
			}
			
			logger.debug("字段数量:" + len);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
		}

	}

	public MessageData unpackHeader(byte[] header) throws GWException {
		MessageData msg = null;
		try {
			int hlen = EposMsgConfig.getReqMsgHeaderLength();
			// A header that is null or not exactly the configured request header length yields
			// null instead of an exception, so callers must check the result.
			if (header == null || header.length != hlen)
				return msg;
			int x = 0;
			msg = new MessageData();
			int fsize = EposMsgConfig.getReqHeaderFieldSize();
			// Fields are read back to back with x as the running offset, so with lengths 4 and 6
			// the second field starts at byte 4 and the header spans 10 bytes.
			for (int i = 0; i < fsize; i++) {
				MsgField field = EposMsgConfig.getReqHeaderField(i);
				String fieldValue = Common.getStrFromByte(header, x, x + field.getLength(), field.getVarlen(),
						field.isIshex());
				msg.addHeaderField(field.getName(), fieldValue);
				x += field.getLength();
			}
		} catch (Exception ex) {
			throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_HEADER_ERROR);
		}
		return msg;
	}

	public void unpackBody(byte[] body, MessageData msgData) throws GWException {
		try {
			Message msg = getMessageDefine(msgData, true);
			String realMsg = null;
			if (EposMsgConfig.isDoRSA()) {
				logger.debug("before decryptRSA:" + new String(body));
				realMsg = new String(body);
				logger.debug("after decryptRSA:" + realMsg);

			} else {
				realMsg = new String(body);
			}

			String delim = msgData.getHeaderField(GWConstant.C_MSG_DELIM);

			if (msgData == null || realMsg == null)
				throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
			int bodyFiledSize = msg.getBodyFieldSize();

			String st[] = UT.strSplit(realMsg, delim);

			logger.debug("字段数量:" + st.length + ", 报文规定数量: " + msg.getBodyFieldSize());
			// More parts than defined fields are accepted; fewer raise LOST_FIELDS, which the
			// catch below rethrows as E_MSGPARSE_TERMREQ_ERROR, and both hold W005.
			if (st.length < bodyFiledSize)
				throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_LOST_FIELDS);

			if (EposMsgConfig.isDoMAC()) {
				msgData.setUnmac(String.valueOf(Common.getMacLen(st, bodyFiledSize)) );
				bodyFiledSize++;
			}
			int i = 0;
			for (int x = 0; x < msg.getBodyFieldSize(); x++) {
				String fieldValue = st[x];
				MsgField field = msg.getBodyField(i);

				logger.debug("fieldname[" + field.getName() + "], value[" + fieldValue + "]");

				// A positive definition length is a maximum counted in characters; zero or
				// negative means no limit.
				if (field.getLength() > 0)
					if (fieldValue.length() > field.getLength())
						throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_FIELD_TOOLONG);
				msgData.addBodyField(field.getName(), fieldValue);
				i++;
			}
			// After the loop i equals the field count, so the MAC is the next part, cut to its
			// first 32 characters or left empty if shorter; with exactly as many parts as fields
			// that index is out of range and the catch reports E_MSGPARSE_TERMREQ_ERROR.
			if (EposMsgConfig.isDoMAC()) {
				String mac = "";
				if(st[i].length() >= 32)
					mac = st[i].substring(0,32);				
				msgData.addBodyField(GWConstant.C_MSG_MAC, mac);
				logger.debug("fieldname[" + GWConstant.C_MSG_MAC + "], value[" + mac + "]");
			}
			

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
		}
	}

	public byte[] packMessage(MessageData msgData) throws GWException {
		try {
			String body = "";
			Message msg = getMessageDefine(msgData, false);

			String delim = msgData.getHeaderField(GWConstant.C_MSG_DELIM);
			// Body
			byte[] b = null;
			// Values are joined in definition order with the delimiter between them and none after
			// the last, and a missing value counts as empty, so fields a, null, c give "a",
			// delimiter, delimiter, "c".
			for (int i = 0; i < msg.getBodyFieldSize(); i++) {
				MsgField field = msg.getBodyField(i);
				String fieldValue = msgData.getBodyField(field.getName());
				if (fieldValue == null)
					fieldValue = "";

				if (i == msg.getBodyFieldSize() -1) {
					body += (fieldValue);
				} else {
					body += (fieldValue + delim);
				}

			}
			
			b = body.getBytes();

			String header = "";
			// Headers
			int fsize = EposMsgConfig.getRespHeaderFieldSize();
			for (int i = 0; i < fsize; i++) {
				MsgField field = EposMsgConfig.getRespHeaderField(i);

				String fieldValue = msgData.getHeaderField(field.getName());
				// The body-length header gets the body's byte count padded with '0' to the field
				// length on the side given by getPaddingAlign(); a 37-byte body in a 4-wide field
				// is "37" padded to 4 characters.
				if (GWConstant.C_MSG_BODYLEN.equals(field.getName())) {
					String fv = b.length + "";
					if (fv.getBytes().length != field.getLength())
						header += Common.getPaddingStr(fv, EposMsgConfig.getPaddingAlign(),
								GWConstant.C_MSGPADDING_CHAR, field.getLength());
					else
						header += fv;
				} else {
					if (fieldValue == null || "".equals(fieldValue))
						fieldValue = field.getValue();
					if (fieldValue.getBytes().length == field.getLength())
						header += fieldValue;
					else
						header += Common.getPaddingStr(fieldValue, EposMsgConfig.getPaddingAlign(),
								EposMsgConfig.getPaddingChar(), field.getLength());
				}
			}

			b = Common.getSumByteArray(header.getBytes(), b);


			return b;
		} catch (Exception ex) {
			ex.printStackTrace();

			throw new GWException(GWErrorCode.E_MSGPACK_TERMRESP_ERROR);
		}

	}

	/**
	 * Uses the request definition and copies each body value, trimmed and with null turned into an
	 * empty string, into PayData under the field's data key, skipping fields with an empty key;
	 * with MAC on it also copies what unpackBody stored, so unpackBody must run first.
	 */
	public void setPayData(PayData payData, MessageData msgData) throws GWException {
		try {
			Message msg = getMessageDefine(msgData, true);

			if (msgData == null || payData == null)
				throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
			int len = msg.getBodyFieldSize();
			for (int x = 0; x < len; x++) {

				MsgField field = msg.getBodyField(x);
				String fieldValue = msgData.getBodyField(field.getName());
				if (fieldValue == null)
					fieldValue = "";
				else
					fieldValue = fieldValue.trim();
				String data = field.getData();
				if (!"".equals(data)) {

					payData.addItem(data, fieldValue);
				}

			}
			if (EposMsgConfig.isDoMAC()){
				payData.setUnMAC(msgData.getUnmac());
				payData.setMAC(msgData.getBodyField(GWConstant.C_MSG_MAC));
			}
			

		} catch (Exception ex) {

			ex.printStackTrace();
			throw new GWException(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR);
		}

	}
	
	
	/**
	 * Looks up the transaction by the txcode header field and returns its request definition when
	 * flag is true, its response definition otherwise.
	 */
	public Message getMessageDefine(MessageData msgData, boolean flag){
		Message msg = null;
        String txcode = msgData.getHeaderField(GWConstant.C_TXCODE);
        TransMsg tmsg = EposMsgConfig.getMessage(txcode);
        if (flag)
            msg = tmsg.getRequestMessage();
        else
            msg = tmsg.getResponseMessage();
        
		return msg;
	}

}
