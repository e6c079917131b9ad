/*
 * Declares a single accessor that hands back a LegendOverlay node.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ElementProvider {
    LegendOverlay getNode();
}
