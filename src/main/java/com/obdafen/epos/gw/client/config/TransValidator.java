/*
 * Maps a transaction key to a TransRule built from that key and a code, alongside a merchant id
 * that starts empty; re-adding a key replaces its rule, and unknown keys return null.
 */
package com.obdafen.epos.gw.client.config;

import java.util.HashMap;
import java.util.Map;

public class TransValidator {
	private String inMerchantId = "";
	private Map<String, TransRule> rules = new HashMap<String, TransRule>();

	public void addRule(String trans, String code) {
		this.rules.put(trans, new TransRule(trans, code));
	}

	public TransRule getRule(String trans) {
		return this.rules.get(trans);
	}

	public String getInMerchantId() {
		return inMerchantId;
	}

	public void setInMerchantId(String inMerchantId) {
		this.inMerchantId = inMerchantId;
	}
}
