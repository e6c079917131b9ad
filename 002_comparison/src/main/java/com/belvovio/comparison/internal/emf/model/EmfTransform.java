/*
 * Holds integer x and y offsets, a float scale and a nested EmfPenState fill, the link through
 * which EmfPenOptions reaches pen state.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfTransform extends EmfObjectBase {
  private int xOffset;
  private int yOffset;
  private float scale;
  private EmfPenState fill;

  public final int getXOffset() { return this.xOffset; }
  public final void setXOffset(int value) { this.xOffset = value; }

  public final void setYOffset(int value) { this.yOffset = value; }

  public final float getScale() { return this.scale; }
  public final void setScale(float value) { this.scale = value; }

  public final EmfPenState getFill() { return this.fill; }
  public final void setFill(EmfPenState value) { this.fill = value; }
}
