/*
 * Base formula function that holds a lazily created argument list, renders itself as its text
 * followed by its arguments between two fixed delimiters, and converts evaluated values to
 * doubles. Subclasses set the default argument count and override evaluate, which yields null
 * here. evaluateAsDouble evaluates the first argument's tokens and passes the result through
 * coerceToDouble.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.Defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.Defaults.ObjectConverter;
import com.belvovio.comparison.internal.layout5.system.text.builder.core.TextBuilder;

import java.util.Iterator;

class BaseFunction extends Expression
{
	private BoundedCollection arguments;
	private char separator;

	protected BaseFunction(String text)
	{
		super(29, text);
	}

	/**
	 * Checks in order: null gives 0.0, a Double is unboxed, a DateTime becomes a serial date, and
	 * anything else becomes text, where empty text gives 0.0 and other text is parsed by
	 * NumberParser if it accepts it, else by DoubleParser.
	 */
	static double coerceToDouble(Object value)
	{
		if (value == null)
		{
			return 0.0;
		}

		if ((com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.isOfType(value, Double.class)))
		{
			return com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.unbox(value, double.class).doubleValue();
		}

		DateTime dateTime = com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.castTo(value, DateTime.class);
		if (dateTime != null)
		{
			return toSerialDate(dateTime);
		}

		String text = ObjectConverter.toText(value);
		if (EmptyValues.areEqual(text, EmptyValues.EMPTY))
		{
			return 0.0;
		}

		return NumberParser.isNumber(text) ? NumberParser.toDouble(NumberParser.parse(text)) : DoubleParser.parse(text);
	}

	// Serial day number counted from 1900-01-01
	protected static double toSerialDate(DateTime dateTime)
	{
		// Adds 2.0 to the elapsed days, so 1900-01-01 yields 2.0 and 1900-01-31 yields 32.0.
		return DateTime.subtract(dateTime, new DateTime(1900, 1, 1)).getTotalDays() + 2.0;
	}

	@Override
	public Expression copy()
	{
		// Only the text is carried over; the copy starts with no arguments and a zero separator.
		return new BaseFunction(getText());
	}

	public Object evaluate(Object value)
	{
		return null;
	}

	public final BoundedCollection getArguments()
	{
		// Created on first request with defaultArgumentCount() as its constructor argument, then
		// reused.
		BoundedCollection result = arguments;
		if (result == null)
		{
			BoundedCollection created = new BoundedCollection(defaultArgumentCount());
			arguments = created;
			result = created;
		}

		return result;
	}

	public final char getSeparator()
	{
		return separator;
	}

	public final void setSeparator(char separator)
	{
		this.separator = separator;
	}

	protected final String getEmptyValue()
	{
		return EmptyValues.concat(new String[]{});
	}

	public final String format()
	{
		TextBuilder builder = new TextBuilder();
		builder.appendString(getText());
		builder.appendString(StringDecoder.decode(new byte[]{-35}));
		// Reads the field directly, so formatting never creates the argument list; with none, only
		// the text and the two delimiters are written.
		if (arguments != null)
		{
			int index = 0;
			Iterator<FormulaTokenList> iterator = arguments.getEnumerator();
			try
			{
				while (iterator.hasNext())
				{
					builder.appendValue(iterator.next());
					index++;
					// Separators go only between items: with three arguments they follow the first
					// and the second.
					if (index < arguments.size())
					{
						builder.appendChar(getSeparator());
					}
				}
			}
			finally
			{
				// Disposes the iterator when it supports that, even if appending throws.
				if ((com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class)))
				{
					((CloseableIterator) iterator).dispose();
				}
			}
		}

		builder.appendString(StringDecoder.decode(new byte[]{-36}));
		return builder.toString();
	}

	protected int defaultArgumentCount()
	{
		return 0;
	}

	/**
	 * Reports the default count, not the number of arguments actually held.
	 */
	public int getArgumentCount()
	{
		return defaultArgumentCount();
	}

	protected final double evaluateAsDouble(Object value)
	{
		// Needs at least one argument, since it reads the one at index 0.
		return coerceToDouble(new FormulaEvaluator(getArguments().getAt(0).getTokens()).evaluate(value));
	}
}
