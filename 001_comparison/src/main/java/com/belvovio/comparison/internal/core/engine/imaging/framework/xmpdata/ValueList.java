/*
 * Generic XMP value holding an item list that starts empty; every call to asString throws
 * CadFormatException.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata;

import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.exceptions.CadFormatException;

public class ValueList<T> extends AbstractXmpValue {

    private ItemList<T> items;

    public ValueList() {
        this.items = new ItemList<>();
    }

    @Override
    public String asString() {
        throw new CadFormatException();
    }
}
