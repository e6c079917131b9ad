/*
 * Style key identified by an index plus a settable direction, which defaults to 0. `matches`
 * accepts another key only when it is a DirectionalEffect2 whose index and direction both equal
 * this one's.
 */
package com.belvovio.comparison.internal.shapes;

public class DirectionalEffect2 extends IndexKey implements IDirectional
{
	private int direction;

	DirectionalEffect2(int index)
	{
		super(index);
	}

	@Override
	public int getDirection()
	{
		return this.direction;
	}

	@Override
	public void setDirection(int value)
	{
		this.direction = value;
	}

	@Override
	boolean matches(StyleKey other)
	{
		if (other instanceof DirectionalEffect2)
		{
			return matches((IDirectional) other);
		}
		return false;
	}

	boolean matches(IDirectional other)
	{
		if (other == null)
		{
			return false;
		}

		DirectionalEffect2 e = (DirectionalEffect2) other;

		return this.index == e.index && this.direction == e.direction;
	}
}
