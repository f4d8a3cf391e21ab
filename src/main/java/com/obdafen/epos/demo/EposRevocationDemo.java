/*
 * Sends one revocation request (transaction type 062) with fixed sample values through
 * EposPay.DoTrans, and prints the returned PayData, or an error line when the call returns null.
 */
package com.obdafen.epos.demo;

import com.obdafen.epos.gw.client.data.PayData;
import com.obdafen.epos.gw.client.trans.EposPay;

public class EposRevocationDemo {

	public static void main(String[] args) {

		PayData payData = new PayData();
		//交易类型
		payData.setTransType("062");
		//EPOS商户代码
		payData.setMerchantId("test");
		//内部商户代码
		payData.setInMerchantId("000701");
		//终端代码
		payData.setTermId("88888889");
		//商品订单          
		payData.setOrderNo("orderno");
		//MC交易日期 
		payData.setMcTransDateTime("20080912");
		//MC序列流水号
		payData.setMcSequenceNo("11222222");
		//金额
		payData.setAmount("60.2");
		//备注信息
		payData.setRemark("trans remark");
		try{
			PayData retPayData = EposPay.DoTrans(payData);
			// A null result is reported here, while a thrown exception goes to the catch block and
			// is printed as a stack trace.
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
