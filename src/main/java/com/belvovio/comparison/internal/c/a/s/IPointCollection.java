/*
 * Countable point collection whose enumerable base comes from a different package than the other
 * collections here.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

public interface IPointCollection extends IGenericEnumerable<IPoint> {
    int getCount();
}
