/*
 * An enumerable of behaviors that also reports its count, adds one behavior at a time and clears
 * all of them.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

public interface IBehaviorCollection extends IGenericEnumerable<IBehavior>
{
	int getCount();

	void add(IBehavior behavior);

	void clear();
}
