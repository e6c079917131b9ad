package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * A shared, stateless TemporalQuery that produces a LocalDateTime; it fails when the input had no
 * time part, so date-only strings fall through to LocalDateQuery in DateParser.
 */
final class LocalDateTimeQuery implements TemporalQuery {
	private final static LocalDateTimeQuery INSTANCE = new LocalDateTimeQuery();

	private LocalDateTimeQuery() {
		super();
	}

	@Override
	public Object queryFrom(TemporalAccessor temporal) {
		return LocalDateTime.from(temporal);
	}

	public static TemporalQuery getInstance() {
		return INSTANCE;
	}
}
