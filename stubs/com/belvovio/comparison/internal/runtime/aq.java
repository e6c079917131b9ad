package com.belvovio.comparison.internal.runtime;

/**
 * Stand-in for the engine runtime's error for an index or argument out of its range.
 */
public class aq extends RuntimeException {
    public aq(String message) {
        super(message);
    }
}
