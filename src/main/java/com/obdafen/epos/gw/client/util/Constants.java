/*
 * Takes most client settings from PropertiesUtil when the class is first used, each with a
 * built-in default. The fields are not final, so tests switch doRSA at run time.
 */
package com.obdafen.epos.gw.client.util;

import com.obdafen.epos.gw.client.config.GWConstant;

/**
 * 客户端运行参数, 读自 epos.properties.
 */
public class Constants {

	/**
	 * EPOS 报文配置文件.
	 */
	public static String MESSAGE = PropertiesUtil.getString("EposMsgConfig", "eposmsg.xml");

	/**
	 * EPOS 服务监听地址及端口.
	 */
	public static String SERVER_ADDR = PropertiesUtil.getString("EposServiceAddr", "127.0.0.1");

	public static int SERVER_PORT = PropertiesUtil.getInt(GWConstant.SERVICE_PORT, 7011);

	/**
	 * 支付网关地址.
	 */
	public static String HOST_URL = GWConstant.C_TESTACTIONURL;

	/**
	 * 与网关之间的报文是否 RSA 加密.
	 */
	public static boolean doRSA = "true".equals(PropertiesUtil.getString("doRSA", "false"));
}
