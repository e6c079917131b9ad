/*
 * Plain data holder for a draw record: source and destination geometry, pen index, path, raster
 * operation, timestamp, angle, scale and color. No setter checks its value, so whatever a reader
 * supplies is stored as is.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfDrawRecord extends Border3 {
  private short penIndex;
  private int srcX;
  /**
   * Source and destination coordinates mix int, float and short field by field, so a caller must
   * convert to each setter's exact type.
   */
  private float srcY;
  private int srcWidth;
  private short srcHeight;
  private float dstX;
  private int dstY;
  private int dstWidth;
  private int dstHeight;
  /**
   * Stores the reference given, so later changes to that EmfFloatArrayRecord show through getPath.
   */
  private EmfFloatArrayRecord path;
  private long timestamp;
  private int rop;
  private float angle;
  private float scaleX;
  private int color;

  public final short getPenIndex() { return this.penIndex; }
  public final void setPenIndex(short value) { this.penIndex = value; }

  public final int getSrcX() { return this.srcX; }
  public final void setSrcX(int value) { this.srcX = value; }

  public final float getSrcY() { return this.srcY; }
  public final void setSrcY(float value) { this.srcY = value; }

  public final int getSrcWidth() { return this.srcWidth; }
  public final void setSrcWidth(int value) { this.srcWidth = value; }

  /**
   * Callers must narrow to short first: an int such as 40000 cast to short becomes -25536.
   */
  public final void setSrcHeight(short value) { this.srcHeight = value; }

  public final void setDstX(float value) { this.dstX = value; }

  public final int getDstY() { return this.dstY; }
  public final void setDstY(int value) { this.dstY = value; }

  public final int getDstWidth() { return this.dstWidth; }
  public final void setDstWidth(int value) { this.dstWidth = value; }

  public final int getDstHeight() { return this.dstHeight; }
  public final void setDstHeight(int value) { this.dstHeight = value; }

  public final EmfFloatArrayRecord getPath() { return this.path; }
  public final void setPath(EmfFloatArrayRecord value) { this.path = value; }

  public final long getTimestamp() { return this.timestamp; }
  public final void setTimestamp(long value) { this.timestamp = value; }

  public final int getRop() { return this.rop; }
  public final void setRop(int value) { this.rop = value; }

  public final void setAngle(float value) { this.angle = value; }

  public final void setScaleX(float value) { this.scaleX = value; }

  public final int getColor() { return this.color; }
  public final void setColor(int value) { this.color = value; }
}
