/*
 * Region node linking a start and end index to an EmfRegionShape.
 */
package com.belvovio.comparison.internal.emf.model;

public final class EmfRegionNode extends EmfNodeBase {
  /**
   * No ordering between startIndex and endIndex is enforced; either may be set first and end may
   * be below start.
   */
  private int startIndex;
  private int endIndex;
  private EmfRegionShape shape;

  public final int getStartIndex() { return this.startIndex; }
  public final void setStartIndex(int value) { this.startIndex = value; }

  public final int getEndIndex() { return this.endIndex; }
  public final void setEndIndex(int value) { this.endIndex = value; }

  public final EmfRegionShape getShape() { return this.shape; }
  public final void setShape(EmfRegionShape value) { this.shape = value; }
}
