/*
 * Declares one accessor through which an implementer exposes its AlphaValue content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ContentHolder {
    AlphaValue getContent();
}
