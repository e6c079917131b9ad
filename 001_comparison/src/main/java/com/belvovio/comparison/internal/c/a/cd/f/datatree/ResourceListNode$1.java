/*
 * Getter that returns the captured ResourceListNode's values list, in the form a DataProperty
 * accepts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;

class ResourceListNode$1 extends ValueGetter<Object> {
    ResourceListNode list;

    ResourceListNode$1(ResourceListNode node) {
        list = node;
    }

    @Override
    public Object get() {
        return list.getValues();
    }
}
