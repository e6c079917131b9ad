// Stand-in for the note engine's .NET-style enumerator (internal.c.a.n.system.collections.Generic.
// IGenericEnumerator), which stands nowhere in the tree: a plain Java Iterator.
package com.belvovio.comparison.internal.c.a.n.system.collections.Generic;

import java.util.Iterator;

public interface IGenericEnumerator<T> extends Iterator<T> {
}
