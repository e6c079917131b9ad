package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util;

import java.time.OffsetDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * A shared, stateless TemporalQuery that produces an OffsetDateTime; it succeeds only when both a
 * time and an offset were parsed, which is why DateParser tries it first.
 */
final class OffsetDateTimeQuery implements TemporalQuery {
	private static final OffsetDateTimeQuery INSTANCE = new OffsetDateTimeQuery();

	private OffsetDateTimeQuery() {
		super();
	}

	@Override
	public Object queryFrom(TemporalAccessor temporal) {
		return OffsetDateTime.from(temporal);
	}

	public static TemporalQuery getInstance() {
		return INSTANCE;
	}
}
