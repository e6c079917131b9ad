/*
 * Holds a DocumentContext that subclasses can read through getContext.
 */
package com.belvovio.comparison.internal.layout5;

abstract class ContextHolder6
{
    private DocumentContext context;

    protected final DocumentContext getContext()
    {
        return context;
    }
}
