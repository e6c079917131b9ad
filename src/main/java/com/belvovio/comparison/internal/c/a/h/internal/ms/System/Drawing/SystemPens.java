/*
 * Holds no members; its private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

public final class SystemPens {
    private SystemPens() {
    }
}
