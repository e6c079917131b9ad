/*
 * Keeps three static settings shared process-wide; a static block calls reset to set defaults, and
 * only level has a getter and setter.
 */
package com.belvovio.comparison.internal.pdf;

class ConversionSettings2 {
    private static int code;
    private static boolean enabled;
    private static int level;

    static {
        reset();
    }

    static void reset() {
        code = 48;
        enabled = true;
        level = 0;
    }

    static int getLevel() {
        return level;
    }

    static void setLevel(int val) {
        level = val;
    }
}
