// Stand-in for the HTML engine's indexed collection (internal.shaded.vendor.html.collections), which
// stands nowhere in the tree: an item by its index.
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

public interface NodeCollection<T> {

    T get_Item(int index);
}
