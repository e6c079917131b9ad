/*
 * Window display states, each bound to an integer code registered in a lazily created map. Normal
 * is 0, Hidden 1, Minimized 2 and Maximized 3, independent of declaration order.
 */
package com.belvovio.comparison.internal.process;

public enum WindowState {

    Hidden (1),
    Maximized (3),

    Minimized (2),
    Normal (0);

    private int value;
    private static java.util.HashMap<Integer, WindowState> lookup;

    synchronized private static java.util.HashMap<Integer, WindowState> getLookup() {
        if (lookup == null)
            lookup = new java.util.HashMap<Integer, WindowState>();

        return lookup;
    }

    WindowState(int value) {
        this.value = value;
        getLookup().put(value, this);
    }
}
