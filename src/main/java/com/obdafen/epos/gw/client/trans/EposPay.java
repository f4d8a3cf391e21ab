/*
 * Static entry points that each obtain a fresh IPayTrans from PayTransFactory and delegate one
 * call to it, so callers need no instance; any PayException or other exception from the
 * implementation passes straight through.
 */
package com.obdafen.epos.gw.client.trans;

import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.exception.PayException;

public class EposPay
{

	public static String GetPayMsg(PayData payData) throws PayException, Exception
	{
		return PayTransFactory.getInstance().GetPayMsg(payData);
	}

	public static PayData DoTrans(String payMsg) throws PayException, Exception
	{
		return PayTransFactory.getInstance().DoTrans(payMsg);
	}

	public static PayData DoTrans(PayData payData) throws PayException, Exception
	{
		return PayTransFactory.getInstance().DoTrans(payData);
	}

	public static PayData convXml2PayData(String payMsg) throws PayException, Exception
	{
		return PayTransFactory.getInstance().convXml2PayData(payMsg);
	}
}
