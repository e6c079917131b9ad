/*
 * Reads and writes property values through two abstract methods, read and write, that take a
 * TypeKey. Each typed helper turns its PropertyKey into the matching TypeKey view with asRaw,
 * asDate, asDecimal, asUuid or asFm and delegates to them. As a result, the date, decimal, UUID
 * and Fm helpers pass and return the stored forms DateTime, Measure, Guid and Bound rather than
 * Date, BigDecimal, UUID or ValueHandle.
 */
package com.belvovio.comparison.internal.layout5;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

abstract class ValueAccessor<K> {
	/**
	 * Subclasses supply the storage; the returned value has the TypeKey's first type argument.
	 */
	abstract <T> T read(TypeKey<T, K, ?> key);

	/**
	 * Gets value for a property.
	 */
	<T> T getValue(PropertyKey<T, K> key) {
		// Uses the raw view, so no conversion applies even when T is Date or BigDecimal.
		return read(key.asRaw());
	}

	/**
	 * Gets value for a key of the specified type.
	 */
	<T> T readAs(Class<T> type, PropertyKey<T, K> key) {
		// The Class argument only fixes T; the lookup is the same raw read as getValue.
		return read(key.asRaw());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime getDate(PropertyKey<Date, K> key) {
		return read(key.asDate());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime getDateAs(Class<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime> type, PropertyKey<Date, K> key) {
		return read(key.asDate());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.Measure getDecimal(PropertyKey<BigDecimal, K> key) {
		return read(key.asDecimal());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.Measure getDecimalAs(Class<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure> type, PropertyKey<BigDecimal, K> key) {
		return read(key.asDecimal());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.Guid getUuid(PropertyKey<UUID, K> key) {
		return read(key.asUuid());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.Bound getFmValue(PropertyKey<ValueHandle, K> key) {
		return read(key.asFm());
	}

	final com.belvovio.comparison.internal.layout5.shared.Defaults.Bound getFmValueAs(Class<com.belvovio.comparison.internal.layout5.shared.Defaults.Bound> type, PropertyKey<ValueHandle, K> key) {
		return read(key.asFm());
	}

	/**
	 * Subclasses store the value under the given view; its type matches the TypeKey's first type
	 * argument.
	 */
	abstract <T> void write(TypeKey<T, K, ?> key, T value);

	/**
	 * Sets value for a property.
	 */
	<T> void setValue(PropertyKey<T, K> key, T value) {
		write(key.asRaw(), value);
	}

	/**
	 * Sets value for a key of the specified type.
	 */
	<T> void setValueAs(Class<T> type, PropertyKey<T, K> key, T value) {
		write(key.asRaw(), value);
	}

	final void setDate(PropertyKey<Date, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime value) {
		// Takes a DateTime, the stored form, not a Date.
		write(key.asDate(), value);
	}

	final void setDateAs(Class<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime> type, PropertyKey<Date, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime value) {
		write(key.asDate(), value);
	}

	final void setDecimalAs(Class<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure> type, PropertyKey<BigDecimal, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.Measure value) {
		write(key.asDecimal(), value);
	}

	final void setDecimal(PropertyKey<BigDecimal, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.Measure value) {
		write(key.asDecimal(), value);
	}

	final void setUuid(PropertyKey<UUID, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.Guid value) {
		write(key.asUuid(), value);
	}

	final void setBoolean(PropertyKey<BooleanPair, K> key, boolean value) {
		// The boolean is wrapped in a new BooleanPair before the raw write.
		write(key.asRaw(), new BooleanPair(value));
	}

	final void setBooleanValue(PropertyKey<Boolean, K> key, BooleanPair value) {
		// Only getLeft of the pair is written, and a null pair throws NullPointerException.
		write(key.asRaw(), value.getLeft());
	}

	final void setFmValue(PropertyKey<ValueHandle, K> key, com.belvovio.comparison.internal.layout5.shared.Defaults.Bound value) {
		write(key.asFm(), value);
	}
}
