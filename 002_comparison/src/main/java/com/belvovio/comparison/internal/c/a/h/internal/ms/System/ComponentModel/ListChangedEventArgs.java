/*
 * Carries a list change's type code, its new and old indexes and an optional property descriptor.
 * The constructors chain so that each one ends in the three-int constructor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.EventArgs;

public class ListChangedEventArgs extends EventArgs
{
	private int changeType;
	private int newIndex;
	private int oldIndex;
	private PropertyDescriptor propertyDescriptor;
	
	public ListChangedEventArgs(int listChangedType, int newIndex)
	{
		// With no old index given, oldIndex becomes -1.
		this(listChangedType, newIndex, -1);
	}

	public ListChangedEventArgs(int listChangedType, int newIndex, PropertyDescriptor propDesc)
	{
		this(listChangedType, newIndex);
		this.propertyDescriptor = propDesc;
		// Replaces the -1 set by the chained call, so arguments (type, 5, pd) give newIndex 5 and
		// oldIndex 5.
		this.oldIndex = newIndex;
	}

	public ListChangedEventArgs(int listChangedType, int newIndex, int oldIndex)
	{
		this.changeType = listChangedType;
		this.newIndex = newIndex;
		this.oldIndex = oldIndex;
	}
	
}
