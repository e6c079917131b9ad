/*
 * Identifies a property by a key value, a value type and a byte of flags, and turns itself into
 * TypeKey views that pair a stored type with a Java type and the converters between them. Dates,
 * decimals, UUIDs and ValueHandle values get converting views. asAny picks one of these by
 * comparing the value type with those classes, and any other type gets a raw view with no
 * converters. Equality looks at flags and key, while the hash mixes key and type.
 */
package com.belvovio.comparison.internal.layout5;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PropertyKey<T, K> extends com.belvovio.comparison.internal.layout5.shared.BitOps.Base {
	
	/**
	 * Each pair of converters below maps a Java type to its stored form and back. For example, the
	 * first of this pair turns a Date into a DateTime, and the second reverses that.
	 */
	private static final TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime, Date> agFromDate = new TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime, Date>() {
		@Override
		public com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime convert(Date d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime.fromDate(d);
		}
	};
	private static final TypeKey.Converter<Date, com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime> dateFromAg = new TypeKey.Converter<Date, com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime>() {
		@Override
		public Date convert(com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime.toDate(d);
		}
	};
	private static final TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure, BigDecimal> mFromDecimal = new TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure, BigDecimal>() {
		@Override
		public com.belvovio.comparison.internal.layout5.shared.Defaults.Measure convert(BigDecimal d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.Measure.fromDecimal(d);
		}
	};
	private static final TypeKey.Converter<BigDecimal, com.belvovio.comparison.internal.layout5.shared.Defaults.Measure> decimalFromM = new TypeKey.Converter<BigDecimal, com.belvovio.comparison.internal.layout5.shared.Defaults.Measure>() {
		@Override
		public BigDecimal convert(com.belvovio.comparison.internal.layout5.shared.Defaults.Measure d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.Measure.toDecimal(d);
		}
	};
	private static final TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Guid, UUID> adFromUuid = new TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Guid, UUID>() {
		@Override
		public com.belvovio.comparison.internal.layout5.shared.Defaults.Guid convert(UUID d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.Guid.fromUuid(d);
		}
	};
	private static final TypeKey.Converter<UUID, com.belvovio.comparison.internal.layout5.shared.Defaults.Guid> uuidFromAd = new TypeKey.Converter<UUID, com.belvovio.comparison.internal.layout5.shared.Defaults.Guid>() {
		@Override
		public UUID convert(com.belvovio.comparison.internal.layout5.shared.Defaults.Guid d) {
			return com.belvovio.comparison.internal.layout5.shared.Defaults.Guid.toUuid(d);
		}
	};
	/**
	 * For ValueHandle the stored form is Bound: ValueHandle.unwrap gives the Bound, and
	 * ValueHandle.wrap builds the handle back.
	 */
	private static final TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Bound, ValueHandle> acFromFm = new TypeKey.Converter<com.belvovio.comparison.internal.layout5.shared.Defaults.Bound, ValueHandle>() {
		@Override
		public com.belvovio.comparison.internal.layout5.shared.Defaults.Bound convert(ValueHandle x) {
			return ValueHandle.unwrap(x);
		}
	};
	private static final TypeKey.Converter<ValueHandle, com.belvovio.comparison.internal.layout5.shared.Defaults.Bound> fmFromAc = new TypeKey.Converter<ValueHandle, com.belvovio.comparison.internal.layout5.shared.Defaults.Bound>() {
		@Override
		public ValueHandle convert(com.belvovio.comparison.internal.layout5.shared.Defaults.Bound d) {
			return ValueHandle.wrap(d);
		}
	};

	/**
	 * Creates initialized instance.
	 * 
	 * @param key
	 *            Property key
	 * @param type
	 *            Type of property's value
	 */
	PropertyKey(K key, Class<T> type) {
		// Flags default to 0.
		this(key, type, (byte) 0);

	}

	PropertyKey(K key, Class<T> type, byte flags) {
		this.key = key;
		this.flags = flags;
		this.type = type;
	}

	/**
	 * Leaves every field unset; it is used only by copy, which fills it through copyTo.
	 */
	private PropertyKey() {
	}

	/**
	 * Returns a new key with the same key, type and flags, so it equals this one.
	 */
	public PropertyKey<T, K> copy() {
		PropertyKey<T, K> r = new PropertyKey<T, K>();
		copyTo(r);
		return r;
	}

	/**
	 * Copies the field values, so r shares the key object and the Class object rather than
	 * duplicates of them.
	 */
	public void copyTo(PropertyKey<T, K> r) {
		r.flags = flags;
		r.key = key;
		r.type = type;
	}

	/**
	 * The type is not compared, so two keys that differ only in value type match.
	 */
	private boolean matches(PropertyKey<T, K> r) {
		return r.flags == flags && com.belvovio.comparison.internal.layout5.shared.Defaults.ObjUtil.equal(r.key, key);
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument gives false, and the same reference gives true, before any cast.
		if (com.belvovio.comparison.internal.layout5.shared.Defaults.ObjUtil.sameRef(null, obj))
			return false;

		if (com.belvovio.comparison.internal.layout5.shared.Defaults.ObjUtil.sameRef(this, obj))
			return true;
		// Any PropertyKey passes this check whatever its type arguments, since generics are erased
		// at run time.
		if (!(obj instanceof PropertyKey))
			return false;
		@SuppressWarnings("unchecked")
		PropertyKey<T, K> rk = (PropertyKey<T, K>) obj;
		return matches(rk);
	}

	/**
	 * Gets property key associated with Date value.
	 */
	TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime, K, Date> asDate() {
		// The view carries the stored class DateTime, the Java class Date, both converters and
		// this key's flags.
		return new TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime, K, Date>(key, com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime.class, Date.class, agFromDate, dateFromAg, getFlags());
	}

	/**
	 * Gets property key associated with Decimal value.
	 */
	TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure, K, BigDecimal> asDecimal() {
		// Same pattern as asDate, with Measure as the stored class for BigDecimal.
		return new TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Measure, K, BigDecimal>(key,
				com.belvovio.comparison.internal.layout5.shared.Defaults.Measure.class, BigDecimal.class, mFromDecimal, decimalFromM, getFlags());
	}

	/**
	 * Gets property key associated with UUID value.
	 */
	TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Guid, K, UUID> asUuid() {
		return new TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Guid, K, UUID>(key,
				com.belvovio.comparison.internal.layout5.shared.Defaults.Guid.class, UUID.class, adFromUuid, uuidFromAd, getFlags());
	}

	@SuppressWarnings("unchecked")
	TypeKey<?, K, T> asAny() {
		// Classes are compared by identity, so a subclass such as java.sql.Date falls through to
		// the raw view.
		if (type == Date.class)
			return (TypeKey<?, K, T>) asDate();
		if (type == BigDecimal.class)
			return (TypeKey<?, K, T>) asDecimal();
		if (type == UUID.class)
			return (TypeKey<?, K, T>) asUuid();
		if (type == ValueHandle.class)
			return (TypeKey<?, K, T>) asFm();
		return asRaw();
	}

	/**
	 * Gets property key associated with raw value.
	 */
	TypeKey<T, K, T> asRaw() {
		// Both classes are the value type, and both converters are null.
		return new TypeKey<T, K, T>(key, type, type, null, null, getFlags());
	}

	/**
	 * Gets property key associated with ValueHandle value.
	 */
	TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Bound, K, ValueHandle> asFm() {
		return new TypeKey<com.belvovio.comparison.internal.layout5.shared.Defaults.Bound, K, ValueHandle>(key, com.belvovio.comparison.internal.layout5.shared.Defaults.Bound.class,
				ValueHandle.class, acFromFm, fmFromAc, getFlags());
	}

	/**
	 * Gets key value.
	 */
	public final K getKey() {
		return key;
	}

	/**
	 * Gets key flags.
	 */
	final byte getFlags() {
		return flags;
	}

	private K key;

	/**
	 * Gets hash code.
	 * 
	 * @return See definition
	 */
	@Override
	public int hashCode() {
		int h = 17;
		// Key and type must be non-null here; flags do not enter the hash.
		h = h * 31 + key.hashCode();
		h = h * 31 + type.hashCode();
		return h;
	}

	private byte flags;
	private Class<T> type;
	/**
	 * Default values per boxed type: zero for the numeric wrappers, false for Boolean, and null
	 * for String and the element types listed.
	 */
	private static final Map<Class<?>, Object> defaultValues = new HashMap<Class<?>, Object>();

	static {
		defaultValues.put(String.class, null);
		defaultValues.put(Integer.class, 0);
		defaultValues.put(Long.class, 0L);
		defaultValues.put(Double.class, 0.0);
		defaultValues.put(Float.class, 0F);
		defaultValues.put(Boolean.class, false);

		defaultValues.put(ComparisonElement.class, null);
		defaultValues.put(TextRun.class, null);
		defaultValues.put(CalendarRule.class, null);
	}

	/**
	 * Returns a copy, as clone does.
	 */
	@Override
	public Object Clone() {
		return copy();
	}
}
