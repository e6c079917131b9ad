/*
 * Getter that returns the captured ResourceListNode's sizes list, in the form a DataProperty
 * accepts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;

class ResourceListNode$3 extends ValueGetter<Object> {
    ResourceListNode list;

    ResourceListNode$3(ResourceListNode node) {
        list = node;
    }

    @Override
    public Object get() {
        return list.getSizes();
    }
}
