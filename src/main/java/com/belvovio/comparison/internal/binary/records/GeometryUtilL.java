/*
 * Final class with just a private constructor, so no outside code can instantiate it.
 */
package com.belvovio.comparison.internal.binary.records;

public final class GeometryUtilL
{
	private GeometryUtilL()
	{
	}
}
