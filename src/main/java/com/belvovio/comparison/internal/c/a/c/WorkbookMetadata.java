/*
 * Empty class whose public constructor does nothing, so its instances carry no state.
 */
package com.belvovio.comparison.internal.c.a.c;

public class WorkbookMetadata
{

	public WorkbookMetadata()
	{
	}
}
