// Stand-in for the engine runtime's .NET-style converter delegate (internal.runtime.G; CollectionUtils
// named it vendor.formats.runtime.system.Converter), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public interface G<T, R> {

    R invoke(T item);
}
