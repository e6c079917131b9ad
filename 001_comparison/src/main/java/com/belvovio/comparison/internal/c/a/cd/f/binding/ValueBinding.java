/*
 * Binding that keeps a list of strings given at construction; bind is inherited as is.
 */
package com.belvovio.comparison.internal.c.a.cd.f.binding;

import com.belvovio.comparison.internal.collections3.ItemList;

public class ValueBinding extends Binding {
    private ItemList<String> values;

    public ValueBinding(ItemList<String> values) {
        this.values = values;
    }
}
