/*
 * Stores a normal-view dimension size and an auto-adjust flag as mutable state, and the size
 * setter rejects values outside 0 to 100.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentOutOfRangeException;

public class NormalViewRestoredProperties implements INormalViewRestoredProperties
{
	/**
	 * Starts at size 0 with auto-adjust on.
	 */
	private float dimensionSize = 0f;
	private boolean autoAdjust = true;

	/**
	 * Package-private, so only classes in this package can create instances.
	 */
	NormalViewRestoredProperties()
	{
	}

	@Override
	public final float getDimensionSize()
	{
		return this.dimensionSize;
	}

	@Override
	public final void setDimensionSize(float value)
	{
		// The accepted range is 0 to 100 inclusive, and anything outside it throws.
		if (value < 0 || value > 100)
			throw new ArgumentOutOfRangeException("Scaling ratio can't be less than zero.");
		// Runs only after the range check passes, so a rejected value leaves the previous size in
		// place.
		this.dimensionSize = value;
	}

	@Override
	public final boolean getAutoAdjust()
	{
		return this.autoAdjust;
	}

	@Override
	public final void setAutoAdjust(boolean value)
	{
		this.autoAdjust = value;
	}
}
