/*
 * Contract for payment transactions: build a signed outgoing message, send one and parse the
 * reply, or turn a received message back into PayData.
 */
package com.obdafen.epos.gw.client.trans.base;

import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.exception.PayException;

public interface IPayTrans
{

	public String GetPayMsg(PayData payData) throws PayException, Exception;

	public PayData DoTrans(PayData payData) throws PayException, Exception;

	public PayData DoTrans(String payMsg) throws PayException, Exception;

	public PayData convXml2PayData(String payMsg) throws PayException, Exception;
}
