/*
 * Models an event category as a value, an optional description and a display name derived from
 * them. Shared birthday, anniversary and custom instances are built once at class load. Hashing
 * and both equals overloads look only at the display name, so value and description count only
 * through it.
 */
package com.belvovio.comparison.internal.c.a.e;

public class EventCategory
{
	public static final String CUSTOM_VALUE = StringDecoder
			.decode(new byte[] {});
	public static final String BIRTHDAY_VALUE = StringDecoder
			.decode(new byte[] {});
	public static final String ANNIVERSARY_VALUE = StringDecoder
			.decode(new byte[] {});

	private static final EventCategory birthday;
	private static final EventCategory anniversary;
	private static final EventCategory custom;

	/**
	 * Runs after the string constants above, which Java initializes first in textual order; the
	 * constructor compares against CUSTOM_VALUE and needs it already set.
	 */
	static
	{
		birthday = new EventCategory(
				BIRTHDAY_VALUE,
				com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.EMPTY);
		anniversary = new EventCategory(
				ANNIVERSARY_VALUE,
				com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.EMPTY);
		custom = new EventCategory(
				CUSTOM_VALUE,
				com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.EMPTY);
	}

	public static EventCategory getBirthday()
	{
		return birthday;
	}

	public static EventCategory getAnniversary()
	{
		return anniversary;
	}

	private final String value;
	private final String description;
	private final int hash;
	private final String displayName;

	EventCategory(String value, String description)
	{
		this.value = value;
		this.description = description;

		// A custom category shows its value when the description is null or empty, and otherwise a
		// formatted string of CUSTOM_VALUE and the description.
		if (!CUSTOM_VALUE.equals(getValue()))
			this.displayName = getValue();
		else
			this.displayName = com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper
					.isNullOrEmpty(getDescription()) ? getValue()
					: com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper
							.format(
									StringDecoder.decode(new byte[] {}),
									new Object[] { CUSTOM_VALUE, this.description });

		this.hash = this.displayName.hashCode();
	}

	public final String getValue()
	{
		return value;
	}

	public final String getDescription()
	{
		return description;
	}

	@Override
	public String toString()
	{
		return displayName;
	}

	@Override
	public int hashCode()
	{

		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{

		if (obj == null)
		{
			return false;
		}

		final EventCategory category = com.belvovio.comparison.internal.c.a.e.internal.lang.ObjectCasts
				.tryCast(obj, EventCategory.class);
		if (category == null)
		{
			return false;
		}
		// The local has static type EventCategory, so this call resolves to the typed overload
		// below rather than recursing into this method.
		return equals(category);
	}

	public static boolean op_Equality(EventCategory value1, EventCategory value2)
	{
		if (value1 == null && value2 == null)
		{
			return true;
		}
		if ((value1 != null) && value2 != null)
		{
			return value1.equals(value2);
		}
		return false;
	}

	public boolean equals(EventCategory other)
	{
		return other != null
				&& com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper.areEqual(
						this.toString(), other.toString());
	}
}
