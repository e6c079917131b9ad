/*
 * Exposes a list of OleObject items through indexed get and size, and delegates both calls to the
 * wrapped IGenericList.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

public class OleObjectCollection extends AttributeCollectionBase<OleObject>
{
	private final IGenericList<OleObject> objects;
	
	/** 
	 Initializes a new instance wrapping the given list.
	*/
	OleObjectCollection(IGenericList<OleObject> oleObjects)
	{
		// Stores the given list itself, not a copy, so later changes to that list show through
		// this collection.
		this.objects = oleObjects;
	}
	
	/** 
	 Initializes a new empty instance.
	*/
	OleObjectCollection()
	{
		this(new List < OleObject > ());
	}
	
	public OleObject get(int index)
	{
		return this.objects.getItem(index);
	}
	
	public int size()
	{
		return this.objects.size();
	}
}
