/*
 * Cannot be instantiated, because its only constructor is private.
 */
package com.belvovio.comparison.internal.c.a.i.memorymanagement;

public final class Configuration
{
	private Configuration()
	{
	}
}
