/*
 * Returns a new EposTrans on every call; no instance is cached or shared.
 */
package com.obdafen.epos.gw.client.trans;

import com.obdafen.epos.gw.client.trans.base.IPayTrans;
import com.obdafen.epos.gw.client.trans.imp.EposTrans;

public class PayTransFactory
{

	public static IPayTrans getInstance()
	{
		return new EposTrans();
	}
}
