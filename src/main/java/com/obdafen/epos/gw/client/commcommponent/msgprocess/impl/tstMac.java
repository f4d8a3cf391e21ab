/*
 * Runs a round trip with EncProc: computes a MAC over a sample string with a 16-character key,
 * prints it, then passes the same text, key and MAC to checkmac and prints whether they match.
 */
package com.obdafen.epos.gw.client.commcommponent.msgprocess.impl;

public class tstMac {

	public static void main(String[] argv) {
		EncProc enc = new EncProc();
		String inputstr = "12312 12312 43jdlsa 32 904 j";
		String inputkey = "1234567890abcdef";
		
		try {
			String strmac = enc.genmac(inputstr.getBytes(), inputkey.getBytes());
			System.out.println("OutMAC=["+strmac+"]");
			
			if(enc.checkmac(inputstr.getBytes(), inputkey.getBytes(), strmac)){
				System.out.println("check success");
			}else{
				System.out.println("check error");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		
		
	}
}
