/*
 * Accepts a ValueSpec only when its mode is 2; the constructor keeps a date key derived from the
 * given timestamp key.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

import java.util.Date;

final class DateFilter implements ItemFilter<ComparisonElement> {
	public DateFilter(TypedKey<Date, Byte> timestamp) {
		this.dateKey = timestamp.asDate();
	}

	@Override
	public final boolean accepts(ValueSpec context) {
		return context.getMode() == 2;
	}

	private final TypeKey<DateTime, Byte, Date> dateKey;
}
