/*
 * Plain holder for pen state: placement (left, top), weight, depth, mode, ratio, order, flags and
 * references to a matrix, stroke, pen and font object. Every setter stores its argument directly
 * with no checks, and reference fields are shared, not copied. EmfTransform.getFill returns one of
 * these, so a pen state can sit under a transform inside EmfPenOptions.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public class EmfPenState extends EmfObjectBase {
  /**
   * Same AffineMatrix-typed objectId field as EmfRegionShape declares.
   */
  private AffineMatrix objectId;
  private int flags;
  private int left;
  private int top;
  /**
   * Weight and ratio are floats; the other numeric fields are ints.
   */
  private float weight;
  private int depth;
  private int mode;
  private float ratio;
  private DocumentFactory matrix;
  private int order;
  private Context stroke;
  private StartOp pen;
  private FontRef font;

  public final AffineMatrix getObjectId() { return this.objectId; }
  public final void setObjectId(AffineMatrix value) { this.objectId = value; }

  public final int getFlags() { return this.flags; }
  public final void setFlags(int value) { this.flags = value; }

  public final int getLeft() { return this.left; }
  public final void setLeft(int value) { this.left = value; }

  public final int getTop() { return this.top; }
  public final void setTop(int value) { this.top = value; }

  public final float getWeight() { return this.weight; }
  public final void setWeight(float value) { this.weight = value; }

  public final int getDepth() { return this.depth; }
  public final void setDepth(int value) { this.depth = value; }

  public final int getMode() { return this.mode; }
  public final void setMode(int value) { this.mode = value; }

  public final float getRatio() { return this.ratio; }
  public final void setRatio(float value) { this.ratio = value; }

  public final DocumentFactory getMatrix() { return this.matrix; }
  public final void setMatrix(DocumentFactory value) { this.matrix = value; }

  public final int getOrder() { return this.order; }
  public final void setOrder(int value) { this.order = value; }

  public final Context getStroke() { return this.stroke; }
  public final void setStroke(Context value) { this.stroke = value; }

  public final StartOp getPen() { return this.pen; }
  public final void setPen(StartOp value) { this.pen = value; }

  public final FontRef getFont() { return this.font; }
  public final void setFont(FontRef value) { this.font = value; }
}
