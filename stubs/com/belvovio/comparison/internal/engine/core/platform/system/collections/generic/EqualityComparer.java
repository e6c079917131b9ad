// Stand-in for the engine runtime's .NET-style equality comparer
// (internal.engine.core.platform.system.collections.generic.EqualityComparer), which stands nowhere
// in the tree: decides whether two values are equal and hashes them consistently.
package com.belvovio.comparison.internal.engine.core.platform.system.collections.generic;

public abstract class EqualityComparer<T> {

    public abstract boolean equals(T first, T second);

    public abstract int hashCode(T value);
}
