/*
 * An integer state in which -1 means finished and -2 means pending; the default constructor starts
 * in the pending state.
 */
package com.belvovio.comparison.internal.shapes;

class IndexState
{
	private int state;

	public final boolean isFinished()
	{
		return state == -1;
	}

	public final boolean isPending()
	{
		return state == -2;
	}

	public final int getState()
	{
		return state;
	}

	public final void setState(int newValue)
	{
		state = newValue;
	}

	public IndexState(int state)
	{
		this.state = state;
	}

	public IndexState()
	{
		this(-2);
	}
}
