/*
 * Getter that returns the captured RunListNode's runs list, in the form a DataProperty accepts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.lib.common.document.core.functions.VertexTransformer.ValueGetter;

class RunListNode$1 extends ValueGetter<Object> {
    RunListNode list;

    RunListNode$1(RunListNode node) {
        list = node;
    }

    @Override
    public Object get() {
        return list.getRuns();
    }
}
