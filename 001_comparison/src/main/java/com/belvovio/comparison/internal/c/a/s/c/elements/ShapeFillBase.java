/*
 * Abstract element base with fill and stroke accessors; getShadow returns null unless a subclass
 * overrides it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class ShapeFillBase extends OdfElementBase {
  public abstract NonVisualDrawingProps getFill();
  
  public abstract PicturePropertiesElement getStroke();
  
  public PictureElement getShadow() {
    return null;
  }
}
