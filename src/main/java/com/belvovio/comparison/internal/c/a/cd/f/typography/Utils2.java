package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Non-instantiable holder class.
 */
public final class Utils2 {
    /**
     * Private constructor, so this holder is never instantiated.
     */
    private Utils2() {
    }
}
