// Stand-in for the engine runtime's .NET-style read/write list interface (internal.c.a.ms.a.a.a.h),
// which stands nowhere in the tree: an indexed list with .NET member names.
package com.belvovio.comparison.internal.c.a.ms.a.a.a;

import java.util.List;

public interface h<T> extends List<T> {

    T get_Item(int index);

    void set_Item(int index, T value);
}
