/*
 * Non-instantiable holder with a private constructor and no other members.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

public final class Interlocked
{
	
	private Interlocked()
	{
	}
}
