/*
 * Abstract base whose instances each own a private IndentedWriter, created on construction.
 */
package com.belvovio.comparison.internal.layout5;

abstract class BaseState {
    private final IndentedWriter state = new IndentedWriter();
}
