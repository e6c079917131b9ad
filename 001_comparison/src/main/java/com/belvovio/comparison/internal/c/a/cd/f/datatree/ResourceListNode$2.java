/*
 * Setter that stores an incoming value as the captured ResourceListNode's values list. A value
 * that is not an ItemList fails the cast.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueSetter;
import com.belvovio.comparison.internal.collections3.ItemList;

class ResourceListNode$2 extends ValueSetter<Object> {
    ResourceListNode list;

    ResourceListNode$2(ResourceListNode node) {
        list = node;
    }

    @Override
    public void set(Object value) {
        list.setValues((ItemList) value);
    }
}
