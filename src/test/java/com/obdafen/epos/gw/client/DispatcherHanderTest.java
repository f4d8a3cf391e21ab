/*
 * Runs DispatcherHander over real sockets. Before the tests, the message layout is loaded and a
 * daemon thread hands every connection accepted on a free local port to a new DispatcherHander.
 * Each test writes a message, reads the answer until the handler closes the connection, and checks
 * its length header and fields. One test runs PaymentGatewayStub; the other expects failure codes
 * with no gateway.
 */
package com.obdafen.epos.gw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdafen.epos.gw.client.config.EEposMsgLoader;
import com.obdafen.epos.gw.client.util.Constants;
import com.obdafen.epos.stub.PaymentGatewayStub;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DispatcherHanderTest {

	/** EposServerTest 的报文 */
	public static final String SAMPLE = "!061|0430test|000702|03140033|2011012515504040|20110125155040|11012311010000020001|12|0166200314003310912A2B696225880126003657FFFF000125155028CAF596B5324DBD02359D8C27|9E7D1B3544A66BE3BC82A8985B89DD6AF906B3FB26B1EDCA57825ABE1589FFAE369690DEA2483B23A06AF45511138F19D5C17647765A5871BDF72D896349123E842F6F96F7EDAA494BFA1453266FEEE8C5C1AA6A2CB4632AD080AFF000AF8F9B867F90CE56CBA1B9CE7059E2D30AE1431D26F50FA01E96BFF913ECCC8C8A038F|markNo|0|remark";

	private static ServerSocket server;

	@BeforeClass
	public static void listen() throws Exception {
		new EEposMsgLoader().loadConfig(Constants.MESSAGE);
		server = new ServerSocket();
		// Port 0 lets the system pick a free port, which is read back later through getLocalPort.
		server.bind(new InetSocketAddress("127.0.0.1", 0));
		// 与 Launcher 相同: 每个连接交给 DispatcherHander
		Thread launcher = new Thread() {
			public void run() {
				try {
					while (true)
						new DispatcherHander(server.accept()).start();
				} catch (Exception e) {
				}
			}
		};
		// A daemon thread does not keep the JVM alive; closing the socket in close makes accept
		// throw, which ends the loop.
		launcher.setDaemon(true);
		launcher.start();
	}

	@AfterClass
	public static void close() throws Exception {
		server.close();
	}

	/** 分段发出报文, 返回回应报文 */
	private static String send(String... pieces) throws Exception {
		Socket client = new Socket("127.0.0.1", server.getLocalPort());
		// Five seconds bounds each read, so a handler that never answers fails the test instead of
		// hanging it.
		client.setSoTimeout(5000);
		OutputStream out = client.getOutputStream();
		for (String piece : pieces) {
			out.write(piece.getBytes("UTF-8"));
			out.flush();
			// The pause makes the pieces likely to arrive in separate reads, so a message split
			// across reads is tested.
			Thread.sleep(200);
		}
		String answer = new String(client.getInputStream().readAllBytes(), "UTF-8");
		client.close();
		return answer;
	}

	@Test
	public void terminalMessageIsAnsweredThroughGateway() throws Exception {
		HttpServer gateway = PaymentGatewayStub.start();
		// 另一终端连上后不发报文, 不耽误本终端
		Socket silent = new Socket("127.0.0.1", server.getLocalPort());
		try {
			String answer = send(SAMPLE.substring(0, 100), SAMPLE.substring(100));

			assertTrue(answer, answer.startsWith("!061|"));
			String body = answer.substring(9);
			// The four characters after "!061|" give the body length, which must equal the body's
			// UTF-8 byte count.
			assertEquals(body.getBytes("UTF-8").length, Integer.parseInt(answer.substring(5, 9)));
			String[] fields = body.split("\\|", -1);
			assertEquals("2011012515504040", fields[3]);
			assertEquals("0000", fields[7]);
		} finally {
			silent.close();
			gateway.stop(0);
		}
	}

	@Test
	public void failuresAreAnsweredWithTheirCode() throws Exception {
		String[] fields = send("!061|00x0").substring(9).split("\\|", -1);
		assertEquals("W005", fields[7]);

		// 网关未启动
		fields = send(SAMPLE).substring(9).split("\\|", -1);
		assertEquals("2011012515504040", fields[3]);
		assertEquals("Connect Gatware Host Faild.", fields[7]);
	}
}
