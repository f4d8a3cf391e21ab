/*
 * Builds one payment request (transaction type 061) from fixed sample values, sends it through
 * EposPay.DoTrans, and prints either the returned PayData or an error line; any exception is
 * printed as a stack trace.
 */
package com.obdafen.epos.demo;

import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.trans.EposPay;

public class EposPayDemo {
	public static void main(String[] args){
		// Each setter fills one request field. Of the demos, only the payment request also carries
		// a POS header and an encrypted segment (ESI).
		PayData payData = new PayData();
		//交易类型
		payData.setTransType("061");
		//EPOS商户代码
		payData.setMerchantId("test");
		//内部商户代码
		payData.setInMerchantId("000701");
		//终端代码
		payData.setTermId("88888889");
		//商品订单          
		payData.setOrderNo("94377898");
		//MC交易日期 
		payData.setMcTransDateTime("20080923");
		//MC序列流水号
		payData.setMcSequenceNo("98234097260");
		//金额
		payData.setAmount("100");
		//POS报文头
		payData.setEposHeader("00382088888889000000000000000000000000000000000923095124000000000000060200000000");
		//备注信息
		payData.setRemark("trans remark\ufffd\ufffd\ufffd");
		//加密报文段
		payData.setESI("2174C0D5697245CE3C50BF67913977B4840DF165DE6957723975CF46F8EDD63A7DDCE14780476397DA28D35A157553655A8230D35E6CE383148CA57ADC4C5184A6A2FE2C8A200DB23B5CC37DFDAA670E655A5BF959FF8B47095D9909393E2CAFF7F4DC88EF7ECC66BEB91490C08ACD98223207549E39C0061C21BCA678BE2842");
		try{
			PayData retPayData = EposPay.DoTrans(payData);
			if(retPayData == null){
				System.out.println("EposPay.DoTrans error.");
			}else{
				// 调用成功
				System.out.print(retPayData);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
