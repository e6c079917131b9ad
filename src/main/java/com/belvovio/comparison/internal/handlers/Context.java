/*
 * Context object with no state, passed to ContextHandler callbacks.
 */
package com.belvovio.comparison.internal.handlers;

public class Context {

    public Context() {

    }
}
