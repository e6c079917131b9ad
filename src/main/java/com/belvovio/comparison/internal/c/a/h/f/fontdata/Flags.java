/*
 * Holds one private static mode value, 1, and an empty nested marker class.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

public class Flags {
    private static int mode = 1;

    private static class FlagsMarker {
    }
}
