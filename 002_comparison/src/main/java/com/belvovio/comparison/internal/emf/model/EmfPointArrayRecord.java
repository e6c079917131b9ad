/*
 * Holds a point count and a TiffWriteContext array; the two are set separately and nothing here
 * checks that the count matches the array length.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;

public class EmfPointArrayRecord extends RectangleValue {
  private int count;
  private TiffWriteContext []points;

  public final int getCount() { return this.count; }

  public final void setCount(int value) { this.count = value; }


  public final void setPoints(TiffWriteContext[] points) {
    this.points = points;
  }
}
