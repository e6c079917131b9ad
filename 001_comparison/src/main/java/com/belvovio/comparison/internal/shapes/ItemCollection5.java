/*
 * Read-only CollectionItem list adding a count and two index lookups.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.util.collections.ReadOnlyList;

public interface ItemCollection5 extends ReadOnlyList<CollectionItem> {
    CollectionItem getItem(int index);

    int getCount();

    CollectionItem getItemAt(int i);
}
