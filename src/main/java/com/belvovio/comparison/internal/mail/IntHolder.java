/*
 * Holds one int that cannot change after construction. Only same-package code can supply a value.
 */
package com.belvovio.comparison.internal.mail;

public class IntHolder {
    private int value = 0;

    private IntHolder() {
    }

    IntHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
