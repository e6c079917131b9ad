/*
 * Keeps behaviors in insertion order and, on each add, links the behavior's unsupported properties
 * to this collection's effect.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class BehaviorCollection implements IBehaviorCollection
{
	private final List<IBehavior> items = new List<IBehavior>();
	Effect effect;
	public final int getCount()
	{
		return this.items.size();
	}

	/**
	 * Every item must be a Behavior for the cast to hold; the effect passed is whatever the field
	 * holds at the moment of this call.
	 */
	public final void add(IBehavior item)
	{
		((Behavior)item).getUnsupportedProps().attachEffect(this.effect);
		this.items.addItem(item);
	}
	public final void clear()
	{
		this.items.clear();
	}

	public final IGenericEnumerator<IBehavior> iterator()
	{
		return this.items.iterator();
	}

	BehaviorCollection()
	{
	}
}
