/*
 * Four page margins, each held as a LengthValue. Every setter rejects null, so no side is ever
 * null. A new Margins has all four sides unset, and deepCopy rebuilds every side so the copy
 * shares no LengthValue with the original.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.validation.Guard;

public class Margins implements Cloneable {
   private LengthValue left;
   private LengthValue right;
   private LengthValue top;
   private LengthValue bottom;

   public Margins() {
      this(new LengthValue(), new LengthValue(), new LengthValue(), new LengthValue());
   }

   /**
    * Parameters run bottom, left, top, right, so callers must pass them in that order.
    */
   private Margins(LengthValue bottom, LengthValue left, LengthValue top, LengthValue right) {
      this.setLeft(left);
      this.setTop(top);
      this.setRight(right);
      this.setBottom(bottom);
   }

   public LengthValue getLeft() {
      return this.left;
   }

   public void setLeft(LengthValue value) {
      Guard.notNull(value, "value");
      this.left = value;
   }

   public LengthValue getTop() {
      return this.top;
   }

   public void setTop(LengthValue value) {
      Guard.notNull(value, "value");
      this.top = value;
   }

   public LengthValue getRight() {
      return this.right;
   }

   public void setRight(LengthValue value) {
      Guard.notNull(value, "value");
      this.right = value;
   }

   public LengthValue getBottom() {
      return this.bottom;
   }

   public void setBottom(LengthValue value) {
      Guard.notNull(value, "value");
      this.bottom = value;
   }

   /**
    * Starts from a shallow clone, then replaces each side. Unset sides become new unset
    * LengthValues, and set sides are read in PT and rebuilt through Measurement.pixels, which also
    * uses PT, at the default resolution of 72.
    */
   public Margins deepCopy() {
      Margins margins = (Margins)this.memberwiseClone();
      margins.setBottom(this.getBottom().isUnset() ? new LengthValue() : LengthValue.fromLength(Measurement.pixels(this.getBottom().getLength().valueIn(CssLength.PT))));
      margins.setTop(this.getTop().isUnset() ? new LengthValue() : LengthValue.fromLength(Measurement.pixels(this.getTop().getLength().valueIn(CssLength.PT))));
      margins.setLeft(this.getLeft().isUnset() ? new LengthValue() : LengthValue.fromLength(Measurement.pixels(this.getLeft().getLength().valueIn(CssLength.PT))));
      margins.setRight(this.getRight().isUnset() ? new LengthValue() : LengthValue.fromLength(Measurement.pixels(this.getRight().getLength().valueIn(CssLength.PT))));
      return margins;
   }

   /**
    * Object.clone copies fields shallowly. The class implements Cloneable, so the wrapped
    * exception is not expected here.
    */
   protected Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
