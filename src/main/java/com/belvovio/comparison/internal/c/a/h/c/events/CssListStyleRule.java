/*
 * Named list style rule whose counter type, style type, prefix, suffix and fallback are strings.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssListStyleRule extends CssNode {
    String getName();

    String getCounterType();

    String getListStyleType();

    String getPrefix();

    String getSuffix();

    String getFallback();
}
