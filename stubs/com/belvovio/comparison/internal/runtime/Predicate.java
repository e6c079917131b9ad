// Stand-in for the engine runtime's .NET-style predicate delegate (internal.runtime.Predicate; CollectionUtils
// named it vendor.formats.runtime.system.ItemBase), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public interface Predicate<T> {

    boolean invoke(T item);
}
