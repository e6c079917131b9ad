/*
 * Keeps one ValueHolder handler, null until setHandler stores a value; subclasses override
 * setHandler.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

public class HandlerHolder {
    public void setHandler(ValueHolder value) {
        handler = value;
    }

    private ValueHolder handler = null;
}
