/*
 * Class with no state, only a public no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class EmptyMarker
{
	public EmptyMarker()
	{
	}
}
