package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util;

import java.time.LocalDate;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * A shared, stateless TemporalQuery that builds a LocalDate from the parsed fields; LocalDate.from
 * throws when no date fields are present, which parseBest treats as a failed match.
 */
final class LocalDateQuery implements TemporalQuery {
	private final static LocalDateQuery INSTANCE = new LocalDateQuery();

	private LocalDateQuery() {
		super();
	}

	@Override
	public Object queryFrom(TemporalAccessor temporal) {
		return LocalDate.from(temporal);
	}

	public static TemporalQuery getInstance() {
		return INSTANCE;
	}
}
