/*
 * Holds no members; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public final class Constants {
    private Constants() {
    }
}
