// Stand-in for the engine runtime's .NET-style action delegate (internal.runtime.b_2; CollectionUtils
// named it vendor.formats.runtime.system.ButtonRecordData), which stands nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public interface b_2<T> {

    void invoke(T item);
}
