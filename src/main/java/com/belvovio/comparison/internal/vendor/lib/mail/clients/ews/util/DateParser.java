/*
 * Converts EWS date and date-time strings into java.util.Date. Both public methods share one
 * private path: null or empty input yields null, a trailing lowercase z is upper-cased, and one
 * formatter tries an offset date-time, then a local date-time, then a bare date, reading the last
 * two as UTC. Any input that cannot be parsed ends in an IllegalArgumentException.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * Helper class for parsing date strings that come from EWS.
 */
public final class DateParser {

	/**
	 * Accepts an ISO date, then an optional T time with seconds and an optional 1 to 9 digit
	 * fraction, then an optional offset; for example 2020-01-02T03:04:05.5+01:00, or just
	 * 2020-01-02.
	 */
	private static final DateTimeFormatter DATE_TIME_FORMATTER =
			new DateTimeFormatterBuilder()
					.append(DateTimeFormatter.ISO_LOCAL_DATE)
					.optionalStart()
						.appendLiteral('T')
						.appendValue(ChronoField.HOUR_OF_DAY, 2)
						.appendLiteral(':')
						.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
						.appendLiteral(':')
						.appendValue(ChronoField.SECOND_OF_MINUTE, 2)
						.optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true)
						.optionalEnd()
					.optionalEnd()
					.optionalStart()
						.appendOffsetId()
					.optionalEnd()
					.toFormatter();

	private DateParser() {
		// Not used
		throw new UnsupportedOperationException();
	}

	public static Date parseDate(String value) {
		return parseDateValue(value);
	}

	public static Date parseDateTime(String value) {
		return parseDateValue(value);
	}

	private static Date parseDateValue(String value) {
		if (StringUtil.isNullOrEmpty(value)) {
			return null;
		}
		// appendOffsetId matches only an upper-case Z, so an input ending in 12:00:00z becomes
		// 12:00:00Z before parsing.
		if (value.endsWith("z")) {
			value = value.substring(0, value.length() - 1) + "Z";
		}

		try {
			// parseBest returns the first query that succeeds, so this order decides which type
			// wins.
			TemporalAccessor temporal = DATE_TIME_FORMATTER.parseBest(value,
					OffsetDateTimeQuery.getInstance(), LocalDateTimeQuery.getInstance(), LocalDateQuery.getInstance());
			if (temporal instanceof OffsetDateTime) {
				return Date.from(((OffsetDateTime) temporal).toInstant());
			} else if (temporal instanceof LocalDateTime) {
				return Date.from(((LocalDateTime) temporal).toInstant(ZoneOffset.UTC));
			} else if (temporal instanceof LocalDate) {
				return Date.from(((LocalDate) temporal).atStartOfDay(ZoneOffset.UTC).toInstant());
			}
		} catch (Exception ex) {
			// Must be invalid
		}

		throw new IllegalArgumentException(String.format("Date String '%s' is not in a recognised EWS date/datetime format", value));
	}
}
