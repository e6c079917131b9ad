/*
 * Runnable adapter whose run() just calls execute() on the wrapped LayoutItem.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$3 implements Runnable {
    LayoutItem item;

    ThreadContext$3(LayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.execute();
    }
}
