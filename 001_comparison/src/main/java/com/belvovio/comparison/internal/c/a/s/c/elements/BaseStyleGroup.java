/*
 * Abstract base for elements that expose first and last children plus a NamedObject list that
 * createItem adds to by name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.base.shared.util.collections.ItemList;

public abstract class BaseStyleGroup extends ElementBase {

    public abstract ChildElement getFirstChild();

    public abstract ShapeProperties8 getLastChild();

    /**
     * By default no parent is reported, and setting one is ignored.
     */
    public ChildContainerElement getParentElement() {
        return null;
    }

    public void setParentElement(ChildContainerElement parent) {
    }

    public abstract ItemList<NamedObject> getItems();

    public abstract NamedObject createItem(String name);
}
