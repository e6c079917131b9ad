package com.belvovio.comparison.image.contracts;

/**
 * An action without arguments.
 */
public interface Callback {
    void invoke();
}
