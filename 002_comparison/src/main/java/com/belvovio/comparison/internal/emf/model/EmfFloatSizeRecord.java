/*
 * Holds a width and height as floats; the int-based counterpart is EmfIntSizeRecord.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfFloatSizeRecord extends RectangleValue {
  private float width;
  private float height;

  public final void setWidth(float value) { this.width = value; }

  public final void setHeight(float value) { this.height = value; }
}
