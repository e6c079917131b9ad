/*
 * Image-based fill that holds raw image bytes and an integer fill mode. It passes 2 to TypedFill
 * and starts with a new StyleOptions. The one-argument constructor uses fill mode 0.
 */
package com.belvovio.comparison.internal.drawing.stroke;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

public class ImageFill
  extends TypedFill
{
  private byte[] imageData;
  /**
   * Starts at the most negative finite float value, -Float.MAX_VALUE.
   */
  private float lowerBound = -3.4028235E38f;
  private Rect colorSpace = Rect.DEFAULT.copy();
  private Brush[] fillStops;

  public ImageFill(byte[] imageData) {
    this(imageData, 0);
  }

  public ImageFill(byte[] imageData, int fillMode) {
    super(2);
    this.setImageData(imageData);
    this.setStyleOptions(new StyleOptions());
    this.setFillMode(fillMode);
  }

  public final byte[] getImageData() {
    return this.imageData;
  }

  public final void setImageData(byte[] imageData) {
    this.imageData = imageData;
  }

  public final float getLowerBound() {
    return this.lowerBound;
  }

  public final void setLowerBound(float lowerBound) {
    this.lowerBound = lowerBound;
  }

  public final Brush[] getFillStops() {
    return this.fillStops;
  }

  public final Rect getColorSpace() {
    return this.colorSpace;
  }
}
