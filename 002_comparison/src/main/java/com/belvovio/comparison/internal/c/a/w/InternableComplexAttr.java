/*
 * Lets an attribute report its first change to a registered handler. The handler is then dropped,
 * so later changes report nothing until another handler is set.
 */
package com.belvovio.comparison.internal.c.a.w;

public abstract class InternableComplexAttr {
    private ChangeHandler changeHandler;

    protected void notifyChanging() {
        if (this.changeHandler != null) {
            this.changeHandler.onChanging();
            this.changeHandler = null;
        }

    }

    final void setChangeHandler(ChangeHandler changeHandler) {
        this.changeHandler = changeHandler;
    }

    final void clearChangeHandler() {
        this.changeHandler = null;
    }
}
