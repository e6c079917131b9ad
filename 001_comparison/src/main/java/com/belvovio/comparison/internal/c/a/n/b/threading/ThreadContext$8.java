/*
 * Runnable adapter that runs a wrapped LayoutItem by calling its execute().
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class ThreadContext$8 implements Runnable {
    LayoutItem item;

    ThreadContext$8(LayoutItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.execute();
    }
}
