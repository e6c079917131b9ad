/*
 * Holds no state; its constructor does nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render4;

public class Preamble
{

	public Preamble()
	{
	}
}
