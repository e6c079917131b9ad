/*
 * Mutable holder for one HTML element in the model: a tag, lists of attribute and class strings,
 * and a list of Item entries.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlElement {
    private String tag;
    private ItemList<String> attributes;
    private ItemList<String> classes;
    private ItemList<Item> items;

    /**
     * Starts with an empty tag and fresh empty lists, so no field is null until a setter is passed
     * null.
     */
    public HtmlElement() {
        setTag(StringUtil.EMPTY);
        setAttributes(new ItemList<String>());
        setClasses(new ItemList<String>());
        setItems(new ItemList<Item>());
    }

    public void setTag(String value) {
        tag = value;
    }

    public void setAttributes(ItemList<String> value) {
        attributes = value;
    }

    public void setClasses(ItemList<String> value) {
        classes = value;
    }

    public void setItems(ItemList<Item> value) {
        items = value;
    }
}
