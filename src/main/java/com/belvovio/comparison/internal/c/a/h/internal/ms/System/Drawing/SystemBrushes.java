/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

public final class SystemBrushes {
    private SystemBrushes() {
    }
}
