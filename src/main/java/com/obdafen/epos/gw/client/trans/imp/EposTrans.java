/*
 * Implements the payment round trip against the gateway. GetPayMsg serializes PayData to XML,
 * signs that text, stores the signature in the data and re-serializes it, then passes the bytes
 * through MsgTrans and, when Constants.doRSA is set, HttpRSAUtil encryption. DoTrans posts the
 * result to Constants.HOST_URL as the PayMsg form field and hands the reply to convXml2PayData,
 * which undoes those steps in reverse order and checks the signature over the data with the
 * signature removed.
 */
package com.obdafen.epos.gw.client.trans.imp;

import com.obdafen.epos.gw.client.commcommponent.factory.MsgTrans;
import com.obdafen.epos.gw.client.config.GWConstant;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.data.XmlConv;
import com.obdafen.epos.gw.client.exception.PayException;
import com.obdafen.epos.gw.client.http.HttpClientNOSSL;
import com.obdafen.epos.gw.client.security.ClientSecurityManager;
import com.obdafen.epos.gw.client.security.HttpRSAUtil;
import com.obdafen.epos.gw.client.trans.base._PayTrans;
import com.obdafen.epos.gw.client.util.Constants;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class EposTrans extends _PayTrans
{

	private Logger logger = Logger.getLogger(EposTrans.class.getName());

	public EposTrans()
	{
	}

	public String GetPayMsg(PayData payData) throws PayException, Exception
	{
		logger.info("GetPayMsg...");
		logger.info(payData);
		String merchantId = payData.getMerchantId();

		String payMsg = XmlConv.ConvPayData2XMLStr(payData);
		logger.info("payMsg:" + payMsg);
		// The signature is computed before it is set on payData, so it covers the XML as it stood
		// at that point.
		String signature = ClientSecurityManager.doSignature(merchantId, payMsg);
		payData.setSignature(signature);
		byte[] xmlByte = XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(payData));
		MsgTrans msgTrans = new MsgTrans();
		if(Constants.doRSA){
			// Encryption is applied after Deflater_Encoder, so the receiver must decrypt before
			// running Decoder_Inflater, as convXml2PayData does.
			xmlByte = msgTrans.Deflater_Encoder(xmlByte);
			xmlByte  = HttpRSAUtil.encrypt(xmlByte,
					GWConstant.HTTP_PUBLIC_KEY_RSA);
		}else{
			xmlByte = msgTrans.Deflater_Encoder(xmlByte);
		}

		return new String(xmlByte);

	}

	public PayData DoTrans(String payMsg) throws PayException, Exception
	{
		logger.info("DoTrans...");
		byte[] xmlByte = payMsg.getBytes();
		logger.info("Send to URL: " + Constants.HOST_URL);
		logger.info("Send to gateway buffer:" + new String(xmlByte));

		HttpClientNOSSL httpclient = new HttpClientNOSSL(Constants.HOST_URL);
		String rescode = httpclient.process("PayMsg", xmlByte);
		if (!rescode.equals("000000")) {
			throw new PayException("Connect Gatware Host Faild.");
		}

		String rspBuf = new String(httpclient.getResultInputByte());
		logger.info("Recv from gateway buffer:" + rspBuf);
		// The reply is either PayMsg=<message> or ErrMsg=<text>; the 7 stripped characters are the
		// prefix, and an error text becomes the PayException code.
		if (rspBuf.startsWith("PayMsg=")) {
			rspBuf = rspBuf.substring(7);
			return convXml2PayData(rspBuf);
		} else if (rspBuf.startsWith("ErrMsg=")) {
			throw new PayException(rspBuf.substring(7));
		} else {
			throw new PayException("Receive gateway rsp buffer ,format error.");
		}

	}

	public PayData DoTrans(PayData payData) throws PayException, Exception
	{
		logger.info("DoTrans...");
		String payMsg = this.GetPayMsg(payData);
		return this.DoTrans(payMsg);
	}

	public PayData convXml2PayData(String payMsg) throws PayException, Exception
	{
		PayData payData = new PayData();
		// Null or empty input yields an empty PayData with no signature check.
		if (payMsg == null || "".equals(payMsg))
			return payData;

		byte[] outByte = payMsg.getBytes();
		MsgTrans msgTrans = new MsgTrans();
		if(Constants.doRSA){
			outByte = HttpRSAUtil.decrypt(outByte, GWConstant.HTTP_PRIVATE_KEY_RSA);
			outByte = msgTrans.Decoder_Inflater(outByte);
		}else{
			outByte = msgTrans.Decoder_Inflater(outByte);
		}
		Document docRsp = XmlConv.ConverByte2Doc(outByte);
		payData = XmlConv.ConvXMLDoc2PayData(docRsp);
		String signature = payData.getSignature();
		// The signature is removed before re-serializing, so the verified text matches what was
		// signed on the other side.
		payData.removeSignature();
		String payMsgNoSign = XmlConv.ConvPayData2XMLStr(payData);
		if (!ClientSecurityManager.doSignVerify(payMsgNoSign, signature)) {
			logger.debug("payMsgNoSign:" + payMsgNoSign);
			logger.debug("DoSignVerify\ufffd\ufffdFailed.");
			throw new PayException("DoSignVerify\ufffd\ufffdFailed.");
		}

		return payData;

	}
}
