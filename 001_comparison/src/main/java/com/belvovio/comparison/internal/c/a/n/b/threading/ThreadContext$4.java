/*
 * LayoutItem that delegates execute() straight to another wrapped LayoutItem, adding no behavior.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$4 extends LayoutItem {
    LayoutItem item;

    ThreadContext$4(LayoutItem item) {
        this.item = item;
    }

    @Override
    public void execute() {
        item.execute();
    }
}
