/*
 * Final class whose only constructor is private, so no outside code can create an instance.
 */
package com.belvovio.comparison.internal.binary.records;

public final class GeometryUtilR
{
	private GeometryUtilR()
	{
	}
}
