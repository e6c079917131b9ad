/*
 * Holds a transform and a brush for a pen, plus a reserved field guarded by its setter.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.ChartIllegalArgumentException;

public class EmfPenOptions extends Border3 {
  private int reserved;
  private EmfTransform transform;
  private EmfBrush brush;

  // only zero is accepted
  public final void setReserved(int value) {
    // Any nonzero value throws ChartIllegalArgumentException before assignment, so the field keeps
    // its earlier value; since it also starts at zero, it never holds anything else.
    if (value != 0) {
      throw new ChartIllegalArgumentException("value");
    }
    this.reserved = value;
  }

  public final EmfTransform getTransform() { return this.transform; }
  public final void setTransform(EmfTransform value) { this.transform = value; }

  public final EmfBrush getBrush() { return this.brush; }
  public final void setBrush(EmfBrush value) { this.brush = value; }
}
