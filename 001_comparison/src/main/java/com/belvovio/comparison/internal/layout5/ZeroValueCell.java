/*
 * Expression with code 32 that keeps its text but always resolves to 0.0; copy makes a new cell
 * with the same text.
 */
package com.belvovio.comparison.internal.layout5;

final class ZeroValueCell extends Expression
{
	public ZeroValueCell(String text)
	{
		super(32, text);
	}

	@Override
	public Expression copy()
	{
		return new ZeroValueCell(getText());
	}

	@Override
	public Object resolve()
	{
		return Double.valueOf(0.0D);
	}

	@Override
	protected final void setValue(Object value)
	{
		super.setValue(value);
	}
}
