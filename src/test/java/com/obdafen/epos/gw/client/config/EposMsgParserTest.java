/*
 * Tests EposMsgParser against the body of DispatcherHanderTest.SAMPLE, with the layout reloaded
 * from Constants.MESSAGE before each test. Bodies that break the layout must fail with
 * E_MSGPARSE_TERMREQ_ERROR. MAC reading is switched on through the static EposMsgConfig and turned
 * off after each test so it cannot leak into others.
 */
package com.obdafen.epos.gw.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obdafen.epos.gw.client.DispatcherHanderTest;
import com.obdafen.epos.gw.client.data.MessageData;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EposMsgParserTest {

	/**
	 * Drops the nine-character "!061|0430" header, leaving only body fields.
	 */
	private static final String BODY = DispatcherHanderTest.SAMPLE.substring(9);

	private EposMsgParser parser = new EposMsgParser();

	@Before
	public void loadLayout() {
		new EEposMsgLoader().loadConfig(Constants.MESSAGE);
	}

	@After
	public void macOff() {
		EposMsgConfig.setDoMAC("N");
	}

	private MessageData unpack(String body) throws GWException {
		MessageData msgData = parser.unpackHeader("!061|0430".getBytes());
		parser.unpackBody(body.getBytes(), msgData);
		return msgData;
	}

	private void assertRefused(String body) {
		try {
			unpack(body);
			fail("body taken: " + body);
		} catch (GWException e) {
			assertEquals(GWErrorCode.E_MSGPARSE_TERMREQ_ERROR, e.getMessage());
		}
	}

	@Test
	public void fieldLongerThanItsLengthIsRefused() {
		// Swaps the first field "test" for a 17-character value, longer than that field may be.
		assertRefused("test5678901234567" + BODY.substring(4));
	}

	@Test
	public void fewerFieldsThanTheLayoutAreRefused() {
		// Cuts off the last field, "remark", leaving one field fewer than the layout.
		assertRefused(BODY.substring(0, BODY.lastIndexOf('|')));
	}

	@Test
	public void macTokenFollowsTheLastField() throws Exception {
		EposMsgConfig.setDoMAC("Y");
		MessageData msgData = unpack(BODY + "|0123456789ABCDEF0123456789ABCDEFXXXX");
		assertEquals("0123456789ABCDEF0123456789ABCDEF", msgData.getBodyField(GWConstant.C_MSG_MAC));
		// The MAC-covered length is the body plus the separator before the MAC token.
		assertEquals(String.valueOf(BODY.length() + 1), msgData.getUnmac());
		PayData payData = new PayData();
		parser.setPayData(payData, msgData);
		assertEquals("2011012515504040", payData.getItem("orderNo"));
		assertEquals("0123456789ABCDEF0123456789ABCDEF", payData.getItem("MAC"));

		// A token shorter than 32 characters gives an empty MAC, while no token at all is refused.
		assertEquals("", unpack(BODY + "|0123456789").getBodyField(GWConstant.C_MSG_MAC));
		assertRefused(BODY);
	}

	@Test
	public void packMessageUsesResponseHeaderAndPadsBodyLength() throws Exception {
		// 回应报文头比请求报文头多一个字段
		MsgField field = new MsgField();
		field.setName("respFlag");
		field.setLength(2);
		field.setValue("OK");
		EposMsgConfig.addRespHeaderField(field);
		PayData payData = new PayData();
		payData.setOrderNo("1");
		payData.setRespCode("0000");
		MessageData resData = parser.packHeader();
		resData.addHeaderField("txcode", "061");
		parser.packBody(payData, resData);
		// The body "|||1||||0000|" is 13 bytes, hence the length 0013, which is followed by the
		// added header field's value OK.
		assertEquals("!061|0013OK|||1||||0000|", new String(parser.packMessage(resData)));
	}

	@Test(expected = IllegalStateException.class)
	public void missingLayoutFailsTheLoad() {
		new EEposMsgLoader().loadConfig("no-such-eposmsg.xml");
	}
}
