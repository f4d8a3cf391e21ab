/*
 * Pairs a transaction type with its rule code, both set at construction.
 */
package com.obdafen.epos.gw.client.config;

/**
 * 一笔交易的规则: 交易类型及其规则代码.
 */
public class TransRule {
	private String trans = "";
	private String code = "";

	public TransRule(String trans, String code) {
		this.trans = trans;
		this.code = code;
	}
}
