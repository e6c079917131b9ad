/*
 * Wraps the Document2 given at construction in a final field.
 */
package com.belvovio.comparison.internal.shapes;

class ContextHolder extends ContextBase
{
    private final Document2 context;

    public ContextHolder(Document2 context)
    {
        this.context = context;
    }
}
