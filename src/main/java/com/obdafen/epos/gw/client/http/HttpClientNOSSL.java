/*
 * Sends HTTP POST requests with Commons HttpClient to one configured URL and keeps the response
 * for later reading. Each process overload builds the body differently (form parameters from a
 * map, a raw stream, a named value plus an IsSync flag, or no body), executes it, and maps status
 * 200 to "000000" and any exception to "999999"; other statuses come back as their numeric text.
 * On success the body is read at once into resultInputByte through getResultByte, so callers fetch
 * getResultInputByte after process and before the next call overwrites it.
 */
package com.obdafen.epos.gw.client.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

public class HttpClientNOSSL
{

	private static Logger logger = Logger.getLogger(HttpClientNOSSL.class.getName());

	private String url;
	/**
	 * Response stream of the last successful call; getResultByte drains it, so it is already
	 * exhausted by the time process returns.
	 */
	private InputStream resultInputStream;
	public InputStream outputStream;
	/**
	 * Body of the last 200 response; it stays unchanged, possibly null, when a later call does not
	 * get 200.
	 */
	private byte[] resultInputByte;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public HttpClientNOSSL(String url)
	{
		this.url = url;
	}

	public String process(HashMap inHashMap)
	{
		PostMethod post = new PostMethod(this.url);
		try {
			// Keys are copied to an array and each is paired with its value; values are cast to
			// String, so a non-String value throws ClassCastException and the call returns
			// "999999".
			String[] params = (String[]) inHashMap.keySet().toArray(new String[0]);
			for (int i = 0; i < inHashMap.keySet().size(); i++) {
				post.addParameter(params[i], (String) inHashMap.get(params[i]));
			}
			HttpClient httpclient = new HttpClient();
			int result = httpclient.executeMethod(post);
			String res_code = String.valueOf(result);
			if (res_code.equals("200")) {
				res_code = "000000";
				resultInputStream = post.getResponseBodyAsStream();
				resultInputByte = getResultByte();
			} else {
				logger.error(getStatusInfo(result));
			}
			post.releaseConnection();
			return res_code;
		} catch (Exception ex) {
			post.releaseConnection();
			return "999999";
		}
	}

	public String process(InputStream xmlStream)
	{
		PostMethod post = new PostMethod(this.url);
		try {
			// The content length comes from available(), so the stream must report its full
			// remaining size up front.
			InputStreamRequestEntity requestEntity = new InputStreamRequestEntity(xmlStream,
					xmlStream.available() );
			post.setRequestEntity(requestEntity);
			HttpClient httpclient = new HttpClient();
			int result = httpclient.executeMethod(post);
			String res_code = String.valueOf(result);
			if (res_code.equals("200")) {
				res_code = "000000";
				resultInputStream = post.getResponseBodyAsStream();
				resultInputByte = getResultByte();
			} else {
				logger.error(getStatusInfo(result));
			}
			post.releaseConnection();
			return res_code;
		} catch (Exception ex) {
			post.releaseConnection();
			return "999999";
		}
	}

	public String process(String txn_name, byte[] txn_value)
	{
		URL hostUrl;

		PostMethod post = new PostMethod(this.url);
		try {
			hostUrl = new URL(this.url);

			NameValuePair[] params = new NameValuePair[2];
			// The payload is decoded with the platform default charset and sent as a form field
			// named by txn_name, alongside IsSync=true.
			params[0] = new NameValuePair(txn_name, new String(txn_value));
			params[1] = new NameValuePair("IsSync", "true");


			post.setRequestBody(params);

			HttpClient httpclient = new HttpClient();

			httpclient
					.getHostConfiguration()
					.setHost(hostUrl.getHost(), hostUrl.getPort(), hostUrl.getProtocol());
			int result = httpclient.executeMethod(post);
			post.getRequestCharSet();

			String res_code = String.valueOf(result);
			if (res_code.equals("200")) {
				res_code = "000000";
				resultInputStream = post.getResponseBodyAsStream();
				resultInputByte = getResultByte();
			} else {
				logger.error(getStatusInfo(result));
			}
			post.releaseConnection();
			return res_code;
		} catch (Exception ex) {
			post.releaseConnection();
			return "999999";
		}
	}

	public String process()
	{
		PostMethod post = new PostMethod(this.url);
		try {
			HttpClient httpclient = new HttpClient();
			int result = httpclient.executeMethod(post);
			String res_code = String.valueOf(result);
			if (res_code.equals("200")) {
				res_code = "000000";
				resultInputStream = post.getResponseBodyAsStream();
				resultInputByte = getResultByte();
			} else {
				logger.error(getStatusInfo(result));
			}
			post.releaseConnection();
			return res_code;
		} catch (Exception ex) {
			post.releaseConnection();
			return "999999";
		}
	}

	public InputStream getResultInputStream()
	{
		return this.resultInputStream;
	}

	public byte[] getResultInputByte()
	{
		return this.resultInputByte;
	}

	public byte[] getResultByte()
	{
		BufferedReader buff = null;
		StringBuffer buffString = new StringBuffer();
		try {
			buff = new BufferedReader(new InputStreamReader(resultInputStream));
			String line = null;
			// Lines are concatenated without their terminators, so line breaks in the response
			// body are dropped; the result is encoded with the default charset.
			while ((line = buff.readLine()) != null) {
				buffString.append(line);
			}
		} catch (Exception e) {
			logger.error(e);
		} finally {
			try {
				buff.close();
			} catch (Exception ex) {
			}
		}
		return buffString.toString().getBytes();
	}

	public void setResultInputStream(InputStream resultInputStream)
	{
		this.resultInputStream = resultInputStream;
	}

	public String getStatusInfo(int key)
	{
		return HttpStatus.getStatusText(key);
	}
}
