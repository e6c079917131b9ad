// Stand-in for the engine runtime's time interval that UrlStreamOpener takes as its request timeout
// (internal.c.a.a.a.bj), which stands nowhere in the tree: of builds it from seconds, ePW gives it
// in milliseconds.
package com.belvovio.comparison.internal.c.a.a.a;

public final class bj {

    private final double milliseconds;

    private bj(double milliseconds) {
        this.milliseconds = milliseconds;
    }

    public static bj of(double seconds) {
        return new bj(seconds * 1000.0);
    }

    public double ePW() {
        return milliseconds;
    }
}
