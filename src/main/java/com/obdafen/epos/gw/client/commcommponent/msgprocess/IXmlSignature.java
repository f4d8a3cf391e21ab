package com.obdafen.epos.gw.client.commcommponent.msgprocess;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * xml报文签名
 *
 */
public interface IXmlSignature {
	
	/**
	 * 在XML文档中建立签名,返回整个签名的节点
	 * @param doc dom对象
	 * @param pid 签名id
	 * @param privateKey 签名证书私钥
	 * @param pubCert 签名证书
	 * @return 整个签名的节点
	 */
	public Node CreateXmlSignature(Document doc,String pid,PrivateKey privateKey,X509Certificate pubCert)throws Exception;
	
	/**
	 * 根据提供的公钥验证该签名并返回
	 * @param doc  整个签名的节点
	 * @param publicKey 提供的公钥
	 * @return true-验证成功
	 */
	public boolean CheckXmlSignature(Document doc,PublicKey publicKey)throws Exception;
	
	/**
	 * 提取签名节点并返回该节点，验证该节点
	 * @param doc dom对象
	 * @return true-验证成功
	 */
	public boolean CheckXmlSignature(Document doc) throws Exception;

}
