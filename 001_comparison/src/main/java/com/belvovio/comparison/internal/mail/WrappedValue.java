/*
 * Value that wraps a StreamReader built from converted text, starting at position 0.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;

class WrappedValue extends TextProperty3
{
	private final StreamReader value;

	public WrappedValue(final String text)
	{
		this(new StreamReader(ValueConverter.convert(text), 0));
	}

	public WrappedValue(final StreamReader value)
	{
		super(WRAPPED_KIND);
		this.value = value;
	}

	@Override
	protected String getValue()
	{
		// Returns whatever the wrapped reader's toString gives.
		return value.toString();
	}

}
