/*
 * Callback taking an element context and an untyped value.
 */
package com.belvovio.comparison.internal.crypto.internal;

interface ElementHandler
{
    void handle(ElementContext context, Object value);
}
