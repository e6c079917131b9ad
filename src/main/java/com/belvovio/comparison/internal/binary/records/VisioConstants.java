/*
 * Declares a class that others cannot instantiate and that has no members.
 */
package com.belvovio.comparison.internal.binary.records;

public class VisioConstants
{
	private VisioConstants()
	{
	}
}
