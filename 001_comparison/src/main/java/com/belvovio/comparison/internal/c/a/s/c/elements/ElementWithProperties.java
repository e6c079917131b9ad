/*
 * Defines one getter through which an element hands out its properties object.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ElementWithProperties {
    BooleanValue5 getProperties();
}
