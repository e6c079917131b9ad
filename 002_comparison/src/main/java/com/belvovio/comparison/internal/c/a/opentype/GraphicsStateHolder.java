/*
 * Owns one GraphicsState, created with the holder, and returns that same instance on every call.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class GraphicsStateHolder
{
	private GraphicsState state = new GraphicsState();

	public GraphicsStateHolder()
	{
	}

	public final GraphicsState getState()
	{
		return state;
	}
}
