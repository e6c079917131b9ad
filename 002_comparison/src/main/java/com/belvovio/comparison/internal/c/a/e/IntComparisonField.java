package com.belvovio.comparison.internal.c.a.e;

/**
 * Integer field to use in the query.
 */

public final class IntComparisonField extends ComparisonField {

	IntComparisonField(String fieldName, MailQueryBuilder owner) {
		super(fieldName, owner);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
