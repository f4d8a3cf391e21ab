/*
 * Serves one accepted connection on its own thread. It reads a header of configured length and
 * then a body whose length the header declares, and turns both into a PayData through
 * EposMsgParser. It runs the transaction with EposPay.DoTrans, writes the packed response and
 * closes the socket. run opens the streams that fullRecv, recv and ResponseToEpos read and write.
 * reqPayData is shared with parseRequestMsg, so that on a failure the request object itself is
 * answered with the error text as its response code.
 */
package com.obdafen.epos.gw.client;

import com.obdafen.epos.gw.client.config.EposMsgConfig;
import com.obdafen.epos.gw.client.config.EposMsgParser;
import com.obdafen.epos.gw.client.config.GWException;
import com.obdafen.epos.gw.client.data.MessageData;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.trans.EposPay;
import com.obdafen.epos.gw.client.util.UT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 报文分发线程类.
 */
public class DispatcherHander extends Thread
{

	protected static Logger logger = Logger
			.getLogger(DispatcherHander.class.getName());

	/**
	 * socket连接.
	 */
	private Socket socket;

	/**
	 * 读入的字节流.
	 */
	private InputStream in;

	/**
	 * 写出的字节流.
	 */
	private OutputStream out;

	/**
	 * 报文解析器.
	 */
	private EposMsgParser parser; // 报文解析器

	/**
	 * 连接类型 socket：直接连接.
	 */
	private String connType = ""; 

	/**
	 * 请求交易数据, 解析失败时据以回应错误码.
	 */
	private PayData reqPayData;

	/**
	 * Each handler creates its own parser. connType is used only in the log line for a received
	 * message.
	 */
	public DispatcherHander(Socket socket)
	{
		parser = new EposMsgParser();
		this.connType = "socket";
		this.socket = socket;
	}

	/**
	 * @return the socket
	 */
	public Socket getSocket()
	{
		return socket;
	}

	/**
	 * @param socket
	 *            the socket to set
	 */
	public void setSocket(Socket socket)
	{
		this.socket = socket;
	}

	@Override
	public void run()
	{
		PayData retPayData = null;
		try
		{
			in = socket.getInputStream();
			out = socket.getOutputStream();
			reqPayData = parseRequestMsg();
			// A null result means an empty package. Returning here still runs the finally block,
			// which passes null to ResponseToEpos, so nothing is sent before the connection is
			// closed.
			if (reqPayData == null)
			{
				return;
			}
			// The request's transaction type is copied onto the result below, so the response
			// carries the same txcode as the request.
			String transType = reqPayData.getTransType();
			try
			{
				retPayData = EposPay.DoTrans(reqPayData);
				logger.debug("返回数据:" + retPayData);
				if (retPayData == null)
				{
					// retPayData stays null, so ResponseToEpos writes nothing back.
					logger.error("EposPay.DoTrans error.");
				}
				else
				{
					retPayData.setTransType(transType);
				}
			}
			catch (Exception ex)
			{
				logger.error(ex, ex);
				// When the transaction throws, the request object is sent back, with the exception
				// message as both response code and extension text.
				retPayData = reqPayData;
				retPayData.setRespCode(ex.getMessage());
				retPayData.setMsgExt(ex.getMessage());
			}
		}
		catch (GWException e)
		{
			// GWException only comes from parseRequestMsg, which sets reqPayData before anything
			// can throw. So it is non-null here, and a code such as W005 becomes the response
			// code.
			retPayData = reqPayData;
			retPayData.setRespCode(e.getMessage());
		}
		catch (Exception e)
		{
			retPayData = reqPayData;
			// reqPayData can still be null here if getting the socket streams failed before
			// parsing started.
			if (retPayData != null)
			{
				retPayData.setRespCode(e.getMessage());
				retPayData.setMsgExt(e.getMessage());
			}
			logger.error(e, e);
		}
		finally
		{
			try
			{
				ResponseToEpos(retPayData);
				in.close();
				out.close();
				socket.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				logger.error(e, e);
			}
		}

	}

	/**
	 * 报文解析.
	 * 
	 * @return 解析出的交易数据, 空包时为 null
	 * @throws GWException
	 */
	protected PayData parseRequestMsg() throws GWException
	{
		PayData payData = new PayData();
		// The object is published before any read, so run can answer with it even when parsing
		// fails.
		reqPayData = payData;
		try
		{
			int hlen = EposMsgConfig.getReqMsgHeaderLength();
			byte[] header = new byte[hlen];
			int len = fullRecv(header, 0, header.length);
			// len <= 0 means nothing arrived before the stream ended. A header shorter than hlen
			// but not empty passes this check, with its unread tail left as zero bytes.
			if (len <= 0 || UT.isNullPackage(header))
			{
				logger.warn("get a null package.");
				return null;
			}
			logger.info("rev header:" + new String(header));

			MessageData msgData = parser.unpackHeader(header);
			int blen = 0;
			String slen = msgData.getHeaderField("bodyLength");
			// txcode is stored before the length checks, so a W005 response still carries the
			// request's transaction type.
			payData.setTransType(msgData.getHeaderField("txcode"));
			if (slen == null || "".equals(slen) || !UT.isInt(slen))
			{
				throw new GWException("W005");
			}
			// The field is trimmed before parsing. For example, a declared length of 120 allocates
			// a 120-byte body, and all 120 bytes must arrive or W005 is thrown.
			blen = Integer.parseInt(slen.trim());
			if (blen <= 0)
			{
				throw new GWException("W005");
			}
			byte[] body = new byte[blen];
			if (fullRecv(body, 0, body.length) < blen)
			{
				throw new GWException("W005");
			}
			logger.info("rev body:" + new String(body));
			parser.unpackBody(body, msgData);
			logger.info("EPOS (" + connType + ") [" + new String(header)
					+ new String(body) + "]");
			parser.setPayData(payData, msgData);
		}
		catch (Exception e)
		{
			// Every failure in this block, including the W005 thrown above, is logged and rethrown
			// as W005.
			logger.error(e);
			throw new GWException("W005");
		}
		return payData;
	}

	/**
	 * 响应报文.
	 * 
	 * @param payData
	 */
	protected void ResponseToEpos(PayData payData)
	{
		try
		{
			if (payData == null){
				return;
			}
			String transType = payData.getTransType();
			// An empty transaction type means there is nothing to answer, so no message is
			// written.
			if ("".equals(transType)){
				return;
			}
			// The header comes from the parser, txcode is added from payData, and then the body is
			// packed and the whole message is serialized into bytes.
			MessageData resData = parser.packHeader();
			resData.addHeaderField("txcode", payData.getTransType());
			parser.packBody(payData, resData);
			byte[] msgToEpos = parser.packMessage(resData);
			out.write(msgToEpos);
			out.flush();
			logger.debug("向客户端回应报文[" + new String(msgToEpos) + "]");
		}
		catch (Exception e)
		{
			// Failures are only logged, so run still goes on to close the streams and the socket.
			logger.error(e);
		}
	}

	/**
	 * 读取数据, 直到读满 len 个字节或连接结束.
	 * 
	 * @param buff
	 * @param off
	 * @param len
	 * @return 读取的字节数
	 */
	public int fullRecv(byte[] buff, int off, int len)
	{
		int position = off;
		try
		{
			int size;
			// One read may return fewer bytes than asked for, so this loops until the range is
			// full or read returns 0 or -1. Example: off 0, len 10, and reads of 6 then 4 end with
			// position 10 and a result of 10.
			while (position < off + len
					&& (size = in.read(buff, position, off + len - position)) > 0)
			{
				position += size;
			}
		}catch (IOException e)
		{
		}
		// An IOException ends the loop silently, and the count read up to that point is returned.
		return position - off;
	}

	/**
	 * 读取数据.
	 * 
	 * @param buff
	 * @param off
	 * @param len
	 * @return 读取的字节数
	 */
	public int recv(byte[] buff, int off, int len)
	{
		int size = 0;
		
		try
		{
			// This is a single read, which may return fewer than len bytes or -1 at end of stream.
			// It returns 0 if an IOException occurred.
			size = in.read(buff, off, len);
			
		}catch (IOException e)
		{
		}
		return size;
	}
	
	/**
	 * 金额字符串解析测试.
	 */
	public static void main(String[] args)
	 {
		// Prints 120.0, because parseDouble yields a double and printing it drops the trailing
		// zero.
		String amount="120.00";
		
		System.out.println(Double.parseDouble(amount));
	 }
}
