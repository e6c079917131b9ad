/*
 * Item filter that accepts a ValueSpec only when its mode equals 2 and rejects every other mode.
 * It keeps the date key given to its constructor.
 */
package com.belvovio.comparison.internal.core.engine.model;

import java.util.Date;

import com.belvovio.comparison.internal.core.engine.model.runtime.system.DateTime;

final class DateTypeFilter extends TypeFilterBase<DateTime> implements ItemFilter<ComparisonSession> {
	public DateTypeFilter(TypedKey<Date, Byte> date) {
		this.key = date;
	}

	private final TypedKey<Date, Byte> key;

	@Override
	public final boolean accept(ValueSpec item) {
		return item.getMode() == 2;
	}
}
