/*
 * Abstract base that adds nothing to IPayTrans; EposTrans extends it.
 */
package com.obdafen.epos.gw.client.trans.base;

public abstract class _PayTrans implements IPayTrans
{

	public _PayTrans()
	{
	}
}
