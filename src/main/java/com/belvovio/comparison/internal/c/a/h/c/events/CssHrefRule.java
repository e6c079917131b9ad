/*
 * Rule carrying an href, with its owner node and sheet.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssHrefRule {
    String getHref();
    com.belvovio.comparison.internal.dom.Node2 getOwnerSheet();
    CssSheet getSheet();
}
