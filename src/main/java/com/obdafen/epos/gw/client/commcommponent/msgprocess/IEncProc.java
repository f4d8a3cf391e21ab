package com.obdafen.epos.gw.client.commcommponent.msgprocess;

/**
 * MAC和SIGNATURE
 *
 */
public interface IEncProc {
	
	/**
	 * 生成mac
	 * @param text 文本
	 * @param mackey MAC的密钥
	 * @return
	 * @throws Exception
	 */
	public String genmac(byte[] text, byte[] mackey) throws Exception;
	
	/**
	 * 文本验证mac
	 * @param text 文本
	 * @param mackey modk-mac的密钥
	 * @param mac 文本对应的mac
	 * @return 是否相同
	 * @throws Exception 
	 */
	public boolean checkmac(byte[] text,byte[] mackey,String mac) throws Exception;

}
