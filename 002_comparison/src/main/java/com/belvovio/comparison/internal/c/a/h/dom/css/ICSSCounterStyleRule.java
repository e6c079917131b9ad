/*
 * Exposes a counter-style at-rule's name and descriptor values as read-only strings, with no
 * setters.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

public interface ICSSCounterStyleRule extends ICSSRule
{
    String getName();

    String getCounterType();

    String getGlyph();

    String getPrefix();

    String getSuffix();

    String getFallback();
}
