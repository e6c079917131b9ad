/*
 * A javax.xml.validation Schema whose two factory methods both return null, so callers get no
 * validator or handler.
 */
package com.belvovio.comparison.internal.schema;

import javax.xml.validation.Schema;
import javax.xml.validation.Validator;
import javax.xml.validation.ValidatorHandler;

public class StubSchema extends Schema {

	@Override
	public Validator newValidator() {
		return null;
	}

	@Override
	public ValidatorHandler newValidatorHandler() {
		return null;
	}
}
