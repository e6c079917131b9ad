// Stand-in for the engine runtime's enumerator type under the name the product code uses
// (internal.c.a.b.a.a.o), which stands nowhere in the tree: an iterator.
package com.belvovio.comparison.internal.c.a.b.a.a;

import java.util.Iterator;

public interface o<T> extends Iterator<T> {
}
