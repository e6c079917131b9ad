/*
 * Holds one boolean that a reader sets and later returns as its result; the flag is false until
 * setFlag is called.
 */
package com.belvovio.comparison.internal.c.a.h.f.values;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.readers.ResultHolder;

public class BooleanValue extends ResultHolder {
    private boolean flag;

    public BooleanValue(Document2 owner) {
        super(owner);
    }

    public void setFlag(boolean value) {
        this.flag = value;
    }

    /**
     * The primitive field is autoboxed, so the result is never null.
     */
    public Boolean getFlag() {
        return this.flag;
    }

    @Override
    public Object getResult() {
        return getFlag();
    }
}
