/*
 * Enumerates math elements through IGenericEnumerable and adds a single method that appends one
 * element.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

public interface IMathElementCollection extends IGenericEnumerable<IMathElement>
{
	void add(IMathElement pElement);
}
