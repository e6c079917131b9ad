/*
 * Holds a ConfigListener, a DateTime state and an integer size that the constructor sets to 100
 * through setSize.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;

public class SizedConfig {
    private final ConfigListener listener = new ConfigListener();
    private int size;
    private DateTime state;

    public SizedConfig() {
        state = new DateTime();
        this.setSize(100);
    }

    public final void setSize(int value) {
        size = value;
    }
}
