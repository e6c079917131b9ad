/*
 * Holds one long, which is zero until setValue is called, and returns it boxed as its result.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;

public class LongValue extends ResultHolder {
    private long value;

    public LongValue(Document2 owner) {
        super(owner);
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Boxing means the result is never null.
     */
    public Long getValue() {
        return this.value;
    }

    @Override
    public Object getResult() {
        return getValue();
    }
}
