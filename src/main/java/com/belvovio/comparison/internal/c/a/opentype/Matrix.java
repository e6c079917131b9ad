package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Immutable holder of six doubles, a to f, set once in the constructor and exposed only through
 * getters.
 */
class Matrix implements Point3 {
  private double a;

  public final double getA() {
    return a;
  }

  private double b;

  public final double getB() {
    return b;
  }

  private double c;

  public final double getC() {
    return c;
  }

  private double d;

  public final double getD() {
    return d;
  }

  private double e;

  public final double getE() {
    return e;
  }

  private double f;

  public final double getF() {
    return f;
  }

  public Matrix(double a, double b, double c, double d, double e, double f) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }
}
