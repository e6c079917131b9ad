package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's transformation matrix [a b c d e f]: lmI is a, lsC b, lsD c, lsE
 * d, lsF e and lsG f.
 */
public class dL {
    private final double a;
    private final double b;
    private final double c;
    private final double d;
    private final double e;
    private final double f;

    public dL(double a, double b, double c, double d, double e, double f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public double lmI() {
        return a;
    }

    public double lsC() {
        return b;
    }

    public double lsD() {
        return c;
    }

    public double lsE() {
        return d;
    }

    public double lsF() {
        return e;
    }

    public double lsG() {
        return f;
    }
}
