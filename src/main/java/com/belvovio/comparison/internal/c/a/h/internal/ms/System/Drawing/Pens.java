/*
 * Holds nothing; a final class whose private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

public final class Pens {
    private Pens() {
    }
}
