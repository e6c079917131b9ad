/*
 * A deferred fixup that, when applied, stores the second record's resolved target into the first
 * record's array at the index fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.runtime.ArrayUtil;

class ArrayElementFixup extends Fixup {
    private int _index;

    public ArrayElementFixup(EncodingHelper array, int index, EncodingHelper data) {
        super(array, data);
        _index = index;
    }

    @Override
    protected void apply(DocumentStyles styles) {
        ((ArrayUtil) first.target).setElement(second.target, _index);
    }

}
