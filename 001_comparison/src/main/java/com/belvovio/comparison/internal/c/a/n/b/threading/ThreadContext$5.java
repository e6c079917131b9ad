/*
 * LayoutItem whose execute() forwards directly to a wrapped LayoutItem, adding nothing else.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$5 extends LayoutItem {
    LayoutItem item;

    ThreadContext$5(LayoutItem item) {
        this.item = item;
    }

    @Override
    public void execute() {
        item.execute();
    }
}
