/*
 * Holds two flags that can each be changed through a setter. enabled starts false by Java's field
 * default, while the constructor sets active to true.
 */
package com.belvovio.comparison.internal.shapes;

public class VisibilityState implements MessageStreamReader
{
	private boolean enabled;

	@Override
	public final boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	private boolean active;

	@Override
	public final boolean isActive()
	{
		return active;
	}

	public final void setActive(boolean value)
	{
		active = value;
	}

	VisibilityState()
	{
		setActive(true);
	}
}
