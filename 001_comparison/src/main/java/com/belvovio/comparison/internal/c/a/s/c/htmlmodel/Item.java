/*
 * Holds a list of string values for one HTML element item, starting empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;

public class Item {
    private ItemList<String> values;

    public Item() {
        setValues(new ItemList<String>());
    }

    public void setValues(ItemList<String> value) {
        values = value;
    }
}
