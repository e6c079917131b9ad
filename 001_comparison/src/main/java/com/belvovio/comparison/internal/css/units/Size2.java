/*
 * A width and a height held as DpiLength values, neither ever null. The int constructors build
 * both through Measurement.twips, so the no-argument form is zero by zero in CssLength.PX.
 * deepCopy rebuilds both lengths from their original value and unit.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.validation.Guard;

public class Size2 implements Cloneable {
   private DpiLength height;
   private DpiLength width;

   public Size2() {
      this(0, 0);
   }

   public Size2(int width, int height) {
      this(Measurement.twips(width), Measurement.twips(height));
   }

   public Size2(DpiLength width, DpiLength height) {
      Guard.notNull(width, "width");
      Guard.notNull(height, "height");
      this.setHeight(height);
      this.setWidth(width);
   }

   public DpiLength getWidth() {
      return this.width;
   }

   public void setWidth(DpiLength value) {
      Guard.notNull(value, "value");
      this.width = value;
   }

   public DpiLength getHeight() {
      return this.height;
   }

   public void setHeight(DpiLength value) {
      Guard.notNull(value, "value");
      this.height = value;
   }

   public Size2 deepCopy() {
      Size2 size = (Size2)this.memberwiseClone();
      // The rebuilt lengths use the default resolution of 72 rather than the source's, and start
      // from the unrounded original value.
      size.setHeight(new DpiLength(this.getHeight().getValue(), this.getHeight().getUnit()));
      size.setWidth(new DpiLength(this.getWidth().getValue(), this.getWidth().getUnit()));
      return size;
   }

   protected Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
