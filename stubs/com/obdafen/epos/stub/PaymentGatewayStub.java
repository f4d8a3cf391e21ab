/*
 * Stand-in for the EPOS payment gateway, which can't be had here. It is not part of the client:
 * Maven compiles it with the tests, and the README starts it by hand for the demos.
 *
 * It answers what EposTrans.DoTrans posts (form fields PayMsg and IsSync): it undoes GetPayMsg,
 * checks the merchant's signature against the certificate in the merchant's keystore (the
 * keystore-path-<merchantId> and storepass-<merchantId> settings), and answers "PayMsg=" and the
 * request's items with respCode 0000, signed with the gateway's own demo key (stubs/keys/gateway.p12,
 * whose certificate is the payment-gateway setting), or "ErrMsg=" and the reason.
 */
package com.obdafen.epos.stub;

import com.obdafen.epos.gw.client.commcommponent.factory.MsgTrans;
import com.obdafen.epos.gw.client.config.GWConstant;
import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.data.XmlConv;
import com.obdafen.epos.gw.client.security.HttpRSAUtil;
import com.obdafen.epos.gw.client.util.Constants;
import com.obdafen.epos.gw.client.util.PropertiesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

public class PaymentGatewayStub implements HttpHandler {

	private static final String GATEWAY_KEYSTORE = "stubs/keys/gateway.p12";
	private static final String GATEWAY_ALIAS = "gateway";
	private static final String GATEWAY_PASS = "123456";

	private final PrivateKey gatewayKey;

	public PaymentGatewayStub() throws Exception {
		gatewayKey = (PrivateKey) loadKeyStore(GATEWAY_KEYSTORE, GATEWAY_PASS).getKey(GATEWAY_ALIAS,
				GATEWAY_PASS.toCharArray());
	}

	/**
	 * Listens on 127.0.0.1, on the port and path of Constants.HOST_URL.
	 */
	public static HttpServer start() throws Exception {
		URL url = new URL(Constants.HOST_URL);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), new PaymentGatewayStub());
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start();
		System.out.println("Payment gateway stand-in listening on http://127.0.0.1:"
				+ server.getAddress().getPort() + new URL(Constants.HOST_URL).getPath());
	}

	public void handle(HttpExchange exchange) {
		String answer;
		try {
			answer = "PayMsg=" + answer(formField(exchange, "PayMsg"));
		} catch (Exception e) {
			answer = "ErrMsg=" + e.getMessage();
		}
		try {
			byte[] b = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, b.length);
			OutputStream out = exchange.getResponseBody();
			out.write(b);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String answer(String payMsg) throws Exception {
		if (payMsg == null)
			throw new Exception("No PayMsg.");
		byte[] b = payMsg.getBytes();
		if (Constants.doRSA)
			b = HttpRSAUtil.decrypt(b, GWConstant.HTTP_PRIVATE_KEY_RSA);
		PayData payData;
		try {
			payData = XmlConv.ConvXMLDoc2PayData(XmlConv.ConverByte2Doc(new MsgTrans().Decoder_Inflater(b)));
		} catch (Exception e) {
			throw new Exception("PayMsg can't be read.");
		}
		String signature = payData.getSignature();
		payData.removeSignature();
		if (signature == null || !merchantSigned(payData, signature))
			throw new Exception("Merchant signature does not verify.");

		payData.setRespCode(GWConstant.GW_RETURN_SUCCESS_CODE);
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(gatewayKey);
		sig.update(XmlConv.ConvPayData2XMLStr(payData).getBytes());
		payData.setSignature(Base64.getEncoder().encodeToString(sig.sign()));
		b = new MsgTrans().Deflater_Encoder(XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(payData)));
		if (Constants.doRSA)
			b = HttpRSAUtil.encrypt(b, GWConstant.HTTP_PUBLIC_KEY_RSA);
		return new String(b);
	}

	private boolean merchantSigned(PayData payData, String signature) throws Exception {
		String merchantId = payData.getMerchantId();
		String path = PropertiesUtil.getString("keystore-path-" + merchantId);
		if (path == null)
			throw new Exception("Unknown merchant " + merchantId + ".");
		KeyStore keyStore = loadKeyStore(path, PropertiesUtil.getString("storepass-" + merchantId));
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(keyStore.getCertificate(merchantId));
		sig.update(XmlConv.ConvPayData2XMLStr(payData).getBytes());
		try {
			return sig.verify(Base64.getMimeDecoder().decode(signature));
		} catch (Exception e) {
			return false;
		}
	}

	private static KeyStore loadKeyStore(String path, String pass) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(path);
		try {
			keyStore.load(in, pass.toCharArray());
		} finally {
			in.close();
		}
		return keyStore;
	}

	private static String formField(HttpExchange exchange, String name) throws Exception {
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), "ISO-8859-1");
		in.close();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && name.equals(URLDecoder.decode(kv[0], "UTF-8")))
				return URLDecoder.decode(kv[1], "UTF-8");
		}
		return null;
	}
}
