package com.obdafen.epos.gw.client.config;

public class GWErrorCode {

	/**
	 * W codes run from W000 to W039 with W031 not assigned, and several later constants reuse
	 * W005.
	 */
	public static final String E_GW_SIGNCHECKESSOR="W000";
	public static final String E_GW_NO_RIGHT="W001";
	public static final String E_GW_MACCHECKERROR="W002";
	public static final String E_GW_TIMEOUT="W003";
	public static final String E_GW_RESUBMIT_ORDER="W004";
	/**
	 * E_GW_CONNECTION holds W005, the same value as every E_MSGPARSE, E_MSGPACK and E_MC constant
	 * below, so the code alone cannot tell a connection failure from a parse or pack failure.
	 */
	public static final String E_GW_CONNECTION="W005";
	public static final String E_GW_CONNECTION_DATABASE="W006";
	public static final String E_GW_NO_ROUTELIST="W007";
	public static final String E_GW_NO_TRANSTYPE_FOR_ROUTE="W008";
	public static final String E_GW_INVALID_MSG="W009";
	public static final String E_GW_SAVE_JOURNAL_FAILED = "W010";
	public static final String E_GW_UPDATE_JOURNAL_FAILED = "W011";
	public static final String E_GW_SAVE_BACKGROUNDSEND_FAILED = "W012";
	public static final String E_GW_ECSEND_FAILED = "W013";
	public static final String E_GW_DecryptedMsg_FAILED = "W014";
	public static final String E_GW_SignedMsg_FAILED = "W015";
	public static final String E_GW_EcRecord_No_Exist = "W016";
	public static final String E_GW_Update_EcResult_FAILED = "W017";
	public static final String E_GW_NOT_EXIST_MERCHANT="W018";
	public static final String E_GW_NOT_EXIST_SUBMERCHANT="W019";
	public static final String E_GW_INVALID_SEQUENCENO="W020";
	public static final String E_GW_SEQUENCENO_RESENT="W021";
	public static final String E_GW_NO_TRANSACTION="W022";
	public static final String E_GW_NO_SUCCSS_TRANSACTION="W023";
	public static final String E_GW_JOURNAL_REVOCATED="W024";
	public static final String E_GW_REMOTE_ERR="W025";
	public static final String E_GW_NO_RIGHT_IDCHK="W026";
	public static final String E_GW_IDCHK_FAILD="W027";
	public static final String E_GW_BANKCARD_ERR="W028";
	public static final String E_GW_NO_CHANNEL="W029";
	public static final String E_GW_NOW_DAYCUT="W030";
	
	public static final String E_GW_PAY_NO_FINISHED="W032";
	public static final String E_GW_SIGN_FAILED = "W033";
	
	public static final String E_GW_OrderQuery_NoResult = "W034";
	
	public static final String E_GW_Server_NoRetrun = "W035";
	public static final String E_GW_Server_Busy = "W036";
	
	public static final String E_GW_VerifyCode_Error = "W037";
	public static final String E_GW_Same_ORDER_Doing = "W038";
	public static final String E_GW_RESUBMIT_MCSEQ = "W039";

	
	// 对外 报错码	
	public static final String E_SYSTEM_NOPROCESSOR = "S000"; //找不到对应的处理类
	public static final String E_SYSTEM_NOTXCODE = "S001"; //找不到对应的txcode
	public static final String E_SYSTEM_NOREQITEM = "S002"; //找不到对应后台的参数请求信息
	
	public static final String E_SYSTEM_SSSIONERROR = "S003"; //无法从session中取得数据
	public static final String E_SYSTEM_NORESPITEM = "S004"; //找不到对应后台的返回xml配置信息
	public static final String E_SYSTEM_NORESPLIST = "S005"; //找不到对应后台的返回列表信息
	
	public static final String E_SYSTEM_NAMESPACEERROR = "S006"; //取不到对应配置文件的namespace信息
	public static final String E_SYSTEM_PAGINGSQLERROR = "S007"; //取不到对应配置文件的分页SQL信息
	public static final String E_SYSTEM_DATABASEERROR = "S008"; //数据库链接错误
	
	public static final String E_SYSTEM_SENDREQFAIL = "S009"; //发送请求（到模拟终端）失败
	public static final String E_SYSTEM_INVALIDRESP = "S010"; //模拟终端的返回报文不合法
	
	public static final String E_SYSTEM_RECVRESPFAIL = "S011"; //接收请求（从模拟终端）失败
	
	public static final String E_SYSTEM_TXNOTFOUND = "S012"; //交易配置文件中未找到该请求交易
	public static final String E_SYSTEM_TXPROCNOTFOUND = "S013"; //交易处理代码类未定义
	public static final String E_SYSTEM_TXPROC_INSTANCEFAIL = "S014"; //交易处理代码类实例化失败
	
	public static final String E_DATAITEM_NO_TRANSTYPE = "I000";
	public static final String E_DATAITEM_LENGTH_ERROR = "I001";
	public static final String E_DATAITEM_INVALID_EMAIL = "I002";
	public static final String E_DATAITEM_INVALID_IPADDR = "I003";
	public static final String E_DATAITEM_INVALID_MONEY = "I004";
	public static final String E_DATAITEM_INVALID_TELNO = "I005";
	public static final String E_DATAITEM_INVALID_LETNUM = "I006";
	public static final String E_DATAITEM_INVALID_INT = "I007";
	public static final String E_DATAITEM_INVALID_DEC = "I008";
	public static final String E_DATAITEM_DECLEN_ERROR = "I009";
	public static final String E_DATAITEM_INVALID_TXT = "I010";
	public static final String E_DATAITEM_INVALID_SCOPE = "I011";
	public static final String E_DATAITEM_INVALID_PARITY = "I012";
	public static final String E_DATAITEM_LENGTH_NOTEQ = "I013";
	public static final String E_DATAITEM_IS_BLANK = "I014";
	public static final String E_DATAITEM_URL_INVALID = "I015";

	/**
	 * Every constant in this group holds an empty string, so they all compare equal to each other,
	 * and a GWException built from one returns an empty getMessage().
	 */
	public static final String E_PARSE_STARTSTATE = "";
	public static final String E_PARSE_MSG_FAIL = "";
	public static final String E_TASKMSG_INVALID = "";
	public static final String E_PARSE_ENDSTATE = "";
	public static final String E_PARSE_ACTION_DATA_FAIL = "";
	public static final String E_PARSE_FORM_NOT_EXIST = "";
	public static final String E_TASK_SOCKET_SEND_FAIL = "";
	public static final String E_TASK_SOCKET_RECV_FAIL = "";
	public static final String E_TASK_SOCKET_INVALID_MSG = "";
	public static final String E_COREPROCESS_FAIL =   "";
	public static final String E_EXECFLOW_EXCEPT = "";
	public static final String E_EXECFLOW_ILLEGAL_ORDER = "";
	public static final String E_EXECCTX_EXCEPT = "";
	public static final String E_ACTION_EXEC_FAIL = "";
	
	/**
	 * EposMsgParser throws these for header, missing-field, over-long-field and general parse
	 * failures; since all of them hold W005, a caller sees one value whichever check failed.
	 */
	public static final String E_MSGPARSE_TERMREQ_ERROR="W005";
	public static final String E_MSGPARSE_TERMREQ_HEADER_ERROR="W005";
	public static final String E_MSGPARSE_TERMREQ_LOST_FIELDS="W005";
	public static final String E_MSGPARSE_TERMREQ_FIELD_TOOLONG="W005";
	
	/**
	 * The pack failure code also holds W005.
	 */
	public static final String E_MSGPACK_TERMRESP_ERROR="W005";
	
	/**
	 * The E_MC codes share W005 as well.
	 */
	public static final String E_MC_CONNECT_ERROR="W005";
	
	public static final String E_MC_WRITE_ERROR="W005";
	
	
	public static final String E_MC_READ_ERROR="W005";
}
