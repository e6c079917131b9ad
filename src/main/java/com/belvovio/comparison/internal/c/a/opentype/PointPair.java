package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Immutable pair of double coordinates, fixed at construction and read through getters; it
 * implements Point3.
 */
class PointPair implements Point3 {
  private double x;

  public final double getX() {
    return x;
  }

  private double y;

  public final double getY() {
    return y;
  }

  public PointPair(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
