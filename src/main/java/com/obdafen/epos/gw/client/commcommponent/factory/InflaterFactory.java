package com.obdafen.epos.gw.client.commcommponent.factory;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IInflaterProc;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.impl.InflaterProc;

/**
 * <p>
 * IInflaterProc 工厂
 * </p>
 * 
 * @ClassName: InflaterFactory
 */
public class InflaterFactory
{

	/*
	 * 取得 IInflaterProc 实例对象
	 */
	public static IInflaterProc getInstance()
	{
		return new InflaterProc();
	}
}
