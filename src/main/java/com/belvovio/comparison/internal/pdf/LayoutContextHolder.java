/*
 * Holds a single mutable ValueHolder, which stays null until set.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;

class LayoutContextHolder {
    private ValueHolder layoutContext = null;

    void setLayoutContext(ValueHolder layoutContext) {
        this.layoutContext = layoutContext;
    }

    ValueHolder getLayoutContext() {
        return this.layoutContext;
    }
}
