package com.belvovio.comparison.internal.runtime;

/**
 * Stand-in for the engine runtime's error for data of the wrong form.
 */
public class aJ extends RuntimeException {
    public aJ(String message) {
        super(message);
    }
}
