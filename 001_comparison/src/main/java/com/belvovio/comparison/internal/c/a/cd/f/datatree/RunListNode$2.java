/*
 * Setter that stores an incoming value as the captured RunListNode's runs list. A non-ItemList
 * value fails the cast.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.collections3.ItemList;

class RunListNode$2 extends ValueSetter<Object> {
    RunListNode list;

    RunListNode$2(RunListNode node) {
        list = node;
    }

    @Override
    public void set(Object value) {
        list.setRuns((ItemList) value);
    }
}
