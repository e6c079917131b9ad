/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

public final class GraphicsContainer {
    // Stubbed class
}
