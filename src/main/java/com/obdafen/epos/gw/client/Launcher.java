/*
 * Loads the message configuration and binds a server socket to the configured address and port. It
 * then accepts connections in an endless loop and starts a new DispatcherHander thread for each
 * one. An error while accepting or starting one connection is logged and the loop goes on, while
 * an error in loading or binding ends the program.
 */
package com.obdafen.epos.gw.client;

import com.obdafen.epos.gw.client.config.EEposMsgLoader;
import com.obdafen.epos.gw.client.util.Constants;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class Launcher
{

	protected static Logger logger = Logger
			.getLogger(Launcher.class.getName());

	// main方法
	public static void main(String[] args)
	{
		try
		{
			EEposMsgLoader loader = new EEposMsgLoader();
			loader.loadConfig(Constants.MESSAGE);

			ServerSocket server = null;// 创建服务器端监听对象
			server = new ServerSocket();
			server.bind(new InetSocketAddress(Constants.SERVER_ADDR,
					Constants.SERVER_PORT));

			while (true)
			{
				try
				{
					Socket client = server.accept();
					// 创建socket监听
					DispatcherHander handler = new DispatcherHander(client);
					handler.start();
				}
				catch (Exception e)
				{
					logger.error("数据处理异常...");
					logger.error(e, e);
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			logger.error("开启服务异常,程序退出...");
			logger.error(e, e);
		}
	}

}
