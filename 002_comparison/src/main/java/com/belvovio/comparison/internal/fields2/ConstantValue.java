/*
 * A TextItem that carries a fixed number and no text. getWidth returns the number narrowed to
 * float and getValue returns it at full precision. isEmpty is always false, and the two-argument
 * constructor makes the item visible.
 */
package com.belvovio.comparison.internal.fields2;

final class ConstantValue extends com.belvovio.comparison.internal.fields2.TextItem
{
	private double value;
	private boolean visible;

	ConstantValue(int index, double value)
	{
		this(index, value, true);
	}

	ConstantValue(int index, double value, boolean visible)
	{
		super(index, 0);
		this.value = value;
		this.visible = visible;
	}

	@Override
	final String getStringValue()
	{
		return "";
	}

	@Override
	final float getWidth()
	{
		return (float)this.value;
	}

	@Override
	final double getValue()
	{
		return this.value;
	}

	@Override
	final boolean isEmpty()
	{
		return false;
	}

	@Override
	final boolean isVisible()
	{
		return this.visible;
	}
}
