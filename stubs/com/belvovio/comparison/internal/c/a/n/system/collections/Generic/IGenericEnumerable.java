// Stand-in for the note engine's .NET-style enumerable (internal.c.a.n.system.collections.Generic.
// IGenericEnumerable), which stands nowhere in the tree: an Iterable whose iterator is the engine's
// enumerator type.
package com.belvovio.comparison.internal.c.a.n.system.collections.Generic;

public interface IGenericEnumerable<T> extends Iterable<T> {

    @Override
    IGenericEnumerator<T> iterator();
}
