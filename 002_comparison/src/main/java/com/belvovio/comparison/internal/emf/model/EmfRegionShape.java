/*
 * Pairs an AffineMatrix-typed objectId with an EmfBrushRef, both held by reference and unchecked;
 * it is the shape an EmfRegionNode points to.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public final class EmfRegionShape extends EmfObjectBase {
  private AffineMatrix objectId;
  private EmfBrushRef brush;

  public final AffineMatrix getObjectId() { return this.objectId; }
  public final void setObjectId(AffineMatrix value) { this.objectId = value; }

  public final EmfBrushRef getBrush() { return this.brush; }
  public final void setBrush(EmfBrushRef value) { this.brush = value; }
}
