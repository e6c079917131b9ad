/*
 * Pairs a PenType source with an int count; neither field is checked when set.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfFillSource extends EmfObjectBase {
  private PenType source;
  private int count;

  public final PenType getSource() { return this.source; }
  public final void setSource(PenType value) { this.source = value; }

  public final void setCount(int value) { this.count = value; }
}
