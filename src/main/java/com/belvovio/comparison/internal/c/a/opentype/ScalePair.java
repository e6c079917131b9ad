package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Immutable pair of horizontal and vertical scale factors as doubles, fixed at construction and
 * read through getters; it implements Point3.
 */
class ScalePair implements Point3 {
  private double scaleX;

  public final double getScaleX() {
    return scaleX;
  }

  private double scaleY;

  public final double getScaleY() {
    return scaleY;
  }

  public ScalePair(double scaleX, double scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }
}
