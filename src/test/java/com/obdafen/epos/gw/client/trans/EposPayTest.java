/*
 * Tests EposPay against PaymentGatewayStub, started once for the class: a plain transaction, one
 * with RSA on, and refusal of signatures that do not verify at either end. The RSA test sets the
 * shared Constants.doRSA flag, which the stub reads too, and resets it in finally so later tests
 * run without RSA.
 */
package com.obdafen.epos.gw.client.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obdafen.epos.gw.client.commcommponent.factory.MsgTrans;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.data.XmlConv;
import com.obdafen.epos.gw.client.exception.PayException;
import com.obdafen.epos.gw.client.security.ClientSecurityManager;
import com.obdafen.epos.gw.client.util.Constants;
import com.obdafen.epos.stub.PaymentGatewayStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EposPayTest {

	private static HttpServer gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = PaymentGatewayStub.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop(0);
	}

	private static PayData payData() {
		PayData payData = new PayData();
		payData.setTransType("061");
		payData.setMerchantId("test");
		payData.setOrderNo("94377898");
		payData.setAmount("100");
		return payData;
	}

	private static void assertAnswered(PayData ret) {
		assertEquals("94377898", ret.getItem("orderNo"));
		assertEquals("100", ret.getItem("amount"));
		assertEquals("0000", ret.getItem("respCode"));
	}

	@Test
	public void doTransThroughGateway() throws Exception {
		assertAnswered(EposPay.DoTrans(payData()));
	}

	@Test
	public void doTransWithRSA() throws Exception {
		Constants.doRSA = true;
		try {
			assertAnswered(EposPay.DoTrans(payData()));
		} finally {
			Constants.doRSA = false;
		}
	}

	private static String payMsg(PayData payData) throws Exception {
		// Turns the items as they stand, signature included, into compressed and encoded text,
		// ready to post or to parse as an answer.
		return new String(new MsgTrans().Deflater_Encoder(XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(payData))));
	}

	@Test
	public void signatureThatDoesNotVerifyIsRefused() throws Exception {
		PayData payData = payData();
		// Signs the XML text of the items before the signature item exists, matching how the
		// gateway checks it after removing that item.
		payData.setSignature(ClientSecurityManager.doSignature("test", XmlConv.ConvPayData2XMLStr(payData)));
		// 商户签名的回应不是网关签名, 客户端拒收
		try {
			EposPay.convXml2PayData(payMsg(payData));
			fail("client took an answer not signed by the gateway");
		} catch (PayException e) {
		}
		// 签名后改动的报文, 网关拒收
		payData.setAmount("999");
		try {
			EposPay.DoTrans(payMsg(payData));
			fail("gateway took a message whose signature does not verify");
		} catch (PayException e) {
			assertEquals("Merchant signature does not verify.", e.getMessage());
		}
	}
}
