/*
 * A base font holding a descriptor that stays null until set. Its constructor and accessors are
 * package-private, so only same-package code can call them.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class FontBase {

    private ValueHolder descriptor = null;

    FontBase() {
    }

    void setDescriptor(ValueHolder value) {
        descriptor = value;
    }

    ValueHolder getDescriptor() {
        return descriptor;
    }
}
