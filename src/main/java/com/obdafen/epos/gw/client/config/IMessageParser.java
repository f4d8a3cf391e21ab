/*
 * Contract for turning header and body bytes into MessageData and PayData and back again;
 * EposMsgParser implements it, and its body methods rely on the txcode header field through
 * getMessageDefine.
 */
package com.obdafen.epos.gw.client.config;

import com.obdafen.epos.gw.client.data.MessageData;
import com.obdafen.epos.gw.client.data.PayData;

public interface IMessageParser {

	void setPayData(PayData payData, MessageData msgData) throws GWException;
	
	Message getMessageDefine(MessageData msgData, boolean flag);

	MessageData packHeader() throws GWException;

	void packBody(PayData payData, MessageData msgData) throws GWException;

	MessageData unpackHeader(byte[] header) throws GWException;

	void unpackBody(byte[] body, MessageData msgData) throws GWException;

	byte[] packMessage(MessageData msgData) throws GWException;

}
