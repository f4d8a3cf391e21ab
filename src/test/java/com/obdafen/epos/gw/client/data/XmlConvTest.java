/*
 * Round-trips PayData through XML with a signature item, and checks that once the signature is
 * removed, the parsed items give the same text that was signed.
 */
package com.obdafen.epos.gw.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XmlConvTest {

	@Test
	public void payDataRoundTripGivesSameSignedText() throws Exception {
		PayData payData = new PayData();
		payData.setTransType("061");
		payData.setMerchantId("test");
		payData.setAmount("100");
		// Markup characters and non-ASCII text test escaping and UTF-8 in both directions.
		payData.setRemark("trans remark <&> 备注\ufffd");
		payData.setMsgExt("");
		String signed = XmlConv.ConvPayData2XMLStr(payData);
		payData.setSignature("c2lnbmF0dXJl");

		byte[] xml = XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(payData));
		PayData back = XmlConv.ConvXMLDoc2PayData(XmlConv.ConverByte2Doc(xml));
		assertEquals("c2lnbmF0dXJl", back.getSignature());
		back.removeSignature();
		assertNull(back.getSignature());
		assertEquals(signed, XmlConv.ConvPayData2XMLStr(back));
		assertEquals("100", back.getItem("amount"));
	}
}
