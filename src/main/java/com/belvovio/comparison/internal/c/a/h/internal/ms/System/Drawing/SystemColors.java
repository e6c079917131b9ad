/*
 * Has no members; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

public final class SystemColors {
    private SystemColors() {
    }
}
