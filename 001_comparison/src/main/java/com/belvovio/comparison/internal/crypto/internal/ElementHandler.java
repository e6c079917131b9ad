package com.belvovio.comparison.internal.crypto.internal;

import com.belvovio.comparison.internal.shapes.ElementContext;

interface ElementHandler
{
    /**
     * The interface places no type constraint on value, so implementations must check it
     * themselves.
     */
    void handle(ElementContext context, Object value);
}
