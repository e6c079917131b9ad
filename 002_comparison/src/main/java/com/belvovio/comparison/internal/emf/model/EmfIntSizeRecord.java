/*
 * Holds a width and height as ints, the integer counterpart of EmfFloatSizeRecord.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfIntSizeRecord extends RectangleValue {
  private int width;
  private int height;

  public final void setWidth(int value) { this.width = value; }

  public final void setHeight(int value) { this.height = value; }
}
