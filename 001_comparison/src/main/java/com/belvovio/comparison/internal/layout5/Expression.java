package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.Defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.ObjOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.globalization.Locales;

/**
 * Base class for parsed value expressions.
 */
class Expression
{
	// Cultures tried when parsing dates.
	private static final Locales[] typeHandlers = Locales.getCultures(7);

	private String text;
	private final int kind;
	private Object value;

	/**
	 * Creates a new {@code Expression}.
	 * @param kind Kind of the expression.
	 */
	public Expression(int kind)
	{
		this.kind = kind;
	}

	/**
	 * Creates a new {@code Expression}.
	 * @param kind Kind of the expression.
	 * @param text Text of the expression.
	 */
	public Expression(int kind, String text)
	{
		this.kind = kind;
		setText(text);
	}

	/**
	 * Creates a copy of the expression; the base implementation returns this instance.
	 * @return The copy of the expression.
	 */
	public Expression copy()
	{
		return this;
	}

	/**
	 * Creates a copy with given value.
	 * @param value Value of the expression.
	 * @return The copy of the expression.
	 */
	public final Expression withValue(Object value)
	{
		Expression res = copy();
		res.setValue(value);
		return res;
	}

	/**
	 * Gets text of the expression.
	 * @return Text of the expression.
	 */
	public final String getText()
	{
		return text;
	}

	/**
	 * Sets text of the expression.
	 * @param value Text of the expression.
	 */
	public final void setText(String value)
	{
		text = value;
	}

	/**
	 * Calculates value of the expression.
	 * @return The text for kind 1; otherwise, the stored value.
	 */
	public Object resolve()
	{
		return getKind() == 1 ? getText() : value;
	}

	/**
	 * Sets value of the expression.
	 * @param value Value of the expression.
	 */
	protected void setValue(Object value)
	{
		this.value = value;
	}

	/**
	 * Gets kind of the expression.
	 * @return Kind of the expression.
	 */
	public final int getKind()
	{
		return kind;
	}

	/**
	 * Converts given value to a DateTime.
	 * @param value Value to convert.
	 * @return The conversion result.
	 * @throws UnknownTagException If the value cannot be converted.
	 */
	protected static DateTime toRef(Object value)
	{
		DateTime[] date = { new DateTime() };
		if (tryAssign(value, date))
		{
			return date[0];
		}
		throw new UnknownTagException(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.concat(new Object[] { }));
	}

	/**
	 * Converts given value to a number style.
	 * @param factory A parser factory.
	 * @param value Value to convert.
	 * @return A style of the number.
	 */
	protected static FormattedNumber convert(DocumentContext factory, Object value)
	{
		if (Iterables.is(value, FormattedNumber.class))
		{
			return Iterables.cast(value, FormattedNumber.class);
		}
		if (Iterables.is(value, Double.class))
		{
			return factory.create(
					Bound.of(Iterables.cast(value, double.class).doubleValue()).toValue());
		}
		if (Iterables.is(value, Integer.class))
		{
			return factory.create(Bound.of(((Integer) value).intValue()).toValue());
		}
		if (Iterables.is(value, Bound.class))
		{
			return factory.create(Iterables.cast(value, Bound.class).toValue());
		}
		{
			String temp;
			if ((temp = Iterables.tryCast(value, String.class)) != null)
			{
				Bound[] ts = { new Bound() };
				if (DurationUtils.tryParse(temp, ts))
				{
					return factory.create(ts[0].toValue());
				}
				else
				{
					try
					{
						return FormattedNumber.parse(factory, temp);
					}
					catch (UnknownTagException e)
					{
						return factory.createDefault();
					}
				}
			}
			else
			{
				return factory.createDefault();
			}
		}
	}

	/**
	 * Converts given value to a numeric value.
	 * @param value Object containing a number or a numeric string.
	 * @return Converted numeric value.
	 */
	protected static double toDouble(Object value)
	{
		if (Iterables.is(value, Double.class))
		{
			return Iterables.cast(value, double.class).doubleValue();
		}
		final String str = com.belvovio.comparison.internal.layout5.system.Defaults.TextConverter
				.toCultureText(value, Locales.getCurrentCulture());
		double[] d = { 0.0 };
		int styles = 383;
		if (DoubleParser.tryParse(str, styles, Locales.getCurrentCulture(), d))
		{
			return d[0];
		}
		if (DoubleParser.tryParse(str, styles, Locales.getInvariantCulture(), d))
		{
			return d[0];
		}
		return 0.0;
	}

	/**
	 * Gets a string representation of the object.
	 * @return A string representation of the object.
	 */
	@Override
	public String toString()
	{
		return getText();
	}

	/**
	 * Attempts to convert given value to a DateTime.
	 * @param value Value to convert.
	 * @param date A one-element array receiving the conversion result.
	 * @return True if the conversion is successful; otherwise, false.
	 */
	protected static boolean tryAssign(Object value, DateTime[] date)
	{
		// If already a DateTime, copy it.
		final DateTime temp = Iterables.tryCast(value, DateTime.class);
		if (temp != null)
		{
			temp.copyTo(date[0]);
			return true;
		}
		else
		{
			String str2 = value != null
					? com.belvovio.comparison.internal.layout5.system.Defaults.TextConverter.toText(value)
					: com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.EMPTY;
			if (com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.isNullOrEmpty(str2)
					|| com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues
					.areEqual(str2, StringDecoder.decode(new byte[] { -69, 69 })))
			{
				DateTime.EMPTY.copyTo(date[0]);
				return true;
			}

			// Try variants.
			DateTime[] d = { new DateTime() };
			if (DateTime.tryParse(str2, Locales.getCurrentCulture(), 7, d))
			{
				d[0].copyTo(date[0]);
				return true;
			}
			if (DateTime.tryParse(str2, Locales.getInvariantCulture(), 7, d))
			{
				d[0].copyTo(date[0]);
				return true;
			}
			else
			{
				for (final Locales th : typeHandlers)
				{
					if (!th.isNeutral() && DateTime.tryParse(str2, th, 7, date))
					{
						return true;
					}
				}
			}
			// Conversion failed; store the default value.
			date[0] = (DateTime) Iterables.defaultOf(DateTime.class);
			return false;
		}
	}

}
