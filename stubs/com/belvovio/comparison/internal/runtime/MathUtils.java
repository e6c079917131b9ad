// Stand-in for the engine runtime's .NET-style math helpers (internal.runtime.MathUtils), which stand
// nowhere in the tree.
package com.belvovio.comparison.internal.runtime;

public final class MathUtils {

    private MathUtils() {
    }

    /** A computed value as a coordinate. */
    public static float toCoordinate(double value) {
        return (float) value;
    }

    /** Rounds to the nearest whole number, a half to the even one (as .NET's Math.Round). */
    public static double round(float value) {
        return Math.rint(value);
    }

    public static int min(int first, int second) {
        return Math.min(first, second);
    }

    public static long min(long first, long second) {
        return Math.min(first, second);
    }

    public static float min(float first, float second) {
        return Math.min(first, second);
    }

    public static double min(double first, double second) {
        return Math.min(first, second);
    }

    public static int max(int first, int second) {
        return Math.max(first, second);
    }

    public static long max(long first, long second) {
        return Math.max(first, second);
    }

    public static float max(float first, float second) {
        return Math.max(first, second);
    }

    public static double max(double first, double second) {
        return Math.max(first, second);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static long abs(long value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }
}
