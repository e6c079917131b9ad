/*
 * Value that holds two Decimal numbers kept as text of the form first;second. setValue splits and
 * parses that text, and getValue rebuilds it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class DimensionPair extends ValueBase
{

	private Decimal first = new Decimal();
	private Decimal second = new Decimal();

	public Decimal getFirst()
	{
		return first;
	}

	public Decimal getSecond()
	{
		return second;
	}

	public DimensionPair()
	{
		super(PAIR_KIND);
		// The no-argument constructor starts both numbers at zero, while the other constructor
		// parses them from the given text.
		this.first = Decimal.ofInt(0);
		this.second = Decimal.ofInt(0);
	}

	public DimensionPair(ValueSource source, String value)
	{
		super(PAIR_KIND, source);
		setValue(value);
	}

	@Override
	protected void setValue(String value)
	{
		// The text must not be null.
		Preconditions.checkNotNull(value, StringSwitchMap.decode(new byte[]{}));
		// Takes the part before the first semicolon as the first number, so "1.5;2" yields 1.5
		// here, and hands the parsed value to cloneInto with the existing field.
		Decimal.parseStyle(StringUtils.substring(value, 0, StringUtils.indexOf(value, ';') - 0), 511).cloneInto(first);
		// Takes everything after the first semicolon as the second number, so "1.5;2" yields 2.
		Decimal.parseStyle(StringUtils.substringFrom(value, StringUtils.indexOf(value, ';') + 1), 511).cloneInto(second);
	}

	@Override
	protected String getValue()
	{

		// Joins the converted copies of both numbers with a semicolon, which mirrors the split in
		// setValue.
		return StringUtils.concat(new String[] { BytesToString.convert(getFirst().copy()), ";", BytesToString.convert(this.getSecond().copy()) });
	}
}
