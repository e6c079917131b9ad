/*
 * Maps each mail priority level to a fixed integer code that getValue returns.
 */
package com.belvovio.comparison.internal.mail;

public enum Priority {

    Normal(0),
    Low(1),
    High(2);

    private int value;

    private Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
