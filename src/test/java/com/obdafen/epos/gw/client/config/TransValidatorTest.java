/*
 * Checks that a rule is found by its transaction type, that an unknown type gives null, and that
 * adding a type again stores a new rule object.
 */
package com.obdafen.epos.gw.client.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TransValidatorTest {

	@Test
	public void ruleLookupByTransaction() {
		TransValidator validator = new TransValidator();
		validator.addRule("061", "1");
		TransRule first = validator.getRule("061");
		assertNotNull(first);
		assertNull(validator.getRule("063"));
		validator.addRule("061", "0");
		assertNotSame(first, validator.getRule("061"));
	}
}
