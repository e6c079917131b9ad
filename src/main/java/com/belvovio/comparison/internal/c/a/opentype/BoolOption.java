/*
 * Boolean flag, false unless the constructor sets it; it has no setter.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class BoolOption
{
	private boolean enabled = false;

	public BoolOption()
	{
	}

	public BoolOption(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean getEnabled()
	{
		return enabled;
	}
}
