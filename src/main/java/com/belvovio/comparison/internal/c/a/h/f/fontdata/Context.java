/*
 * Holds a protected finished flag, false at construction, open to subclasses and the package.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

public class Context {
    protected boolean finished = false;

    private static class ContextMarker {
    }
}
