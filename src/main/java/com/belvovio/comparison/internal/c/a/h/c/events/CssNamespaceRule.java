/*
 * Named rule node that also holds a list of child rules.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssNamespaceRule extends CssNode {
    String getName();

    CssNodeList getRules();
}
