/*
 * Holds a Bound state that starts with Bound.DEFAULT copied into a new instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;

final class StateHolder extends StateBase
{
	private Bound state;

	public StateHolder()
	{
		state = new Bound();
		Bound.DEFAULT.copyTo(state);
	}
}
