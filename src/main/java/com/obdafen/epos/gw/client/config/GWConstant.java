/*
 * Central constants for the gateway client: property-backed settings, header field names used by
 * the message parser, padding and delimiter characters, and fixed code strings for transaction
 * types, client types and statuses. Property values are read through PropertiesUtil, while
 * everything else is a literal.
 */
package com.obdafen.epos.gw.client.config;

import com.obdafen.epos.gw.client.util.PropertiesUtil;

public class GWConstant {
	/**
	 * Each PropertiesUtil-backed constant is evaluated once, when the class is initialised, so
	 * property changes made after that are not seen.
	 */
	public static final String C_TESTACTIONURL = PropertiesUtil.getString("TestActionURL",
			"http://203.0.113.10:8080/httpAdapter.do");

	public static final int C_SS_TIMEOUT = PropertiesUtil.getInt("SSConnTimeout", 300);
	public static final int C_GW_TIMEOUT = PropertiesUtil.getInt("GWConnTimeout", 300);
	public static final String C_DAYWINDOWTIME = PropertiesUtil.getString("DayWindowTime");


	public static final String HTTP_PUBLIC_KEY_RSA = PropertiesUtil.getString("HttpRSAPublicKey");

	public static final String HTTP_PRIVATE_KEY_RSA = PropertiesUtil.getString("HttpRSAPrivateKey");

	public static final String ProxyMerchantId = PropertiesUtil.getString("ProxyMerchantId");

	public static final String GwdecryptLog = PropertiesUtil.getString("GwdecryptLog");

	public static final String SERVICE_PORT = "EposServicePort";
	public static final String HTTPCONN_TIMEOUT = "http_timeout";

	public static final String C_MSGHANDLER_DEFAULT = "default";

	public static final char PACKET_HEADER_FLOW = '!';
	public static final char PACKET_HEADER_TRAN = '#';

	public static final String C_ERRMSG_REPLACECHAR = "@";

	public static final String XML_FIELD_MESSAGE = "Message";
	public static final String C_MSGPADDING_ALIGN_R = "right";
	public static final String C_MSGPADDING_ALIGN_L = "left";
	/**
	 * packMessage pads only the body-length header field with this character; other header fields
	 * use EposMsgConfig.getPaddingChar().
	 */
	public static final String C_MSGPADDING_CHAR = "0";

	public static final String DATALEN_VAR = "var";
	public static final String DATALEN_FIX = "fix";

	/**
	 * This key must stay equal to C_TXCODE, because both name the same header field.
	 */
	public static final String C_MSG_TXCODE = "txcode";
	/**
	 * Header field name whose value separates body fields; unpackBody splits on it and packMessage
	 * joins with it.
	 */
	public static final String C_MSG_DELIM = "delimeter";
	/**
	 * Header field that packMessage fills with the body's byte count.
	 */
	public static final String C_MSG_BODYLEN = "bodyLength";
	/**
	 * Key under which unpackBody stores the MAC part and from which setPayData reads it.
	 */
	public static final String C_MSG_MAC = "MAC";
	
	public static final String C_MSG_TERMID="termid";
	
	//SSS拼凑 报文参数
	public static final int C_SS_Header_Len = 14;
	public static final int C_SS_HeaderLenth_Len = 4;
	public static final int C_SS_Header_PrivateData_Len = 8;
	public static final String C_SS_Header_TransType = "B0";
	public static final String C_EPOS_PASSWORD = "EposPassword";
	


	/**
	 * Header field that getMessageDefine reads to choose the transaction definition.
	 */
	public static final String C_TXCODE = "txcode";
	public static final String C_AJAXRESP_FAIL = "F";
	public static final String C_AJAXRESP_SUCC = "S";
	public static final String C_AJAXRESP_EMPTY = "E";
	public static final String N_PGTIMEOUT = "paygate_timeout";
	
 

	
	/**
	 * Holds the same "@" as C_ERRMSG_REPLACECHAR.
	 */
	public static final String C_ERRTAG = "@";
	
	public static final String CONNECT_TYPE_SOCKET = "socket";
	public static final String CONNECT_TYPE_HTTP = "http";
	
	public static final String C_ESI_TXCODE = "000";
	
	//充值返回GW交易类型参数
	public static final String GW_Pay_TransType_Code = "061";
	public static final String GW_Flush_TransType_Code = "062";
	public static final String GW_Query_TransType_Code = "063";
	public static final String GW_Revocation_TransType_Code = "064";
	public static final String GW_Decrypt_TransType_Code = "067";

	public static final String GW_Sign_No = "0";
	public static final String GW_Sign_Yes = "1";

	public static final String GW_Mac_No = "0";
	public static final String GW_Mac_Yes = "1";
	
	public static final String GW_MCSEQCHECK_NO = "0";
	public static final String GW_MCSEQCHECK_YES = "MCSEQCHECK";

	//充值返回GW客户端类型参数
	public static final String GW_InType_Phone = "01";
	public static final String GW_InType_Web = "05";

	public static final String GW_EposCusInType = "07";
	public static final String GW_EposCusInType_SB = "14";
	
	



	//充值返回GW附加资讯字段参数
	public static final String GW_Pay_TransNo = "0001";
	public static final String GW_Pay_TransNo_Credit = "0101";	
	public static final String GW_EposCurrency = "CNY";


	/**
	 * The reserve delimiter "!" is the same character as PACKET_HEADER_FLOW, but held as a String.
	 */
	public static final String GW_Epos_Trk_Dilmiter = "|";
	public static final String GW_Epos_Reserve_Dilmiter = "!";
	
	
	
	/**
	 * Success codes differ in width: two, four and three characters, so each comparison must use
	 * its own constant.
	 */
	public static final String SS_Epos_SUCCESS_CODE ="00";
	public static final String GW_RETURN_SUCCESS_CODE ="0000";
	public static final String GW_EposTransStatus_S ="000";
	
	public static final String GW_TransStatus_Paying ="503";
	public static final String GW_TransStatus_Failed ="102";
	public static final String GW_TransStatus_Revocated ="103";
	
	//前置需要根据交易类型做特殊处理时使用
	public static final String GW_SpecialProc_BeforSendToGW = "BeforSendToGW";

}
