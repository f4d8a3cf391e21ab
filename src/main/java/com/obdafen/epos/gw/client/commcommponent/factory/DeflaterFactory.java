package com.obdafen.epos.gw.client.commcommponent.factory;

import com.obdafen.epos.gw.client.commcommponent.msgprocess.IDeflaterProc;
import com.obdafen.epos.gw.client.commcommponent.msgprocess.impl.DeflacterProc;

/**
 * <p>IDeflaterProc 工厂</p>
 * @ClassName: DeflaterFactory
 */
public class DeflaterFactory {
	
	/**
	 * <p>
	 * 取得 IDeflaterProc 实例对象
	 * </p>
	 */
	public static IDeflaterProc getInstance() {
		return new DeflacterProc();
	}
}
