/*
 * A page size plus margins, neither of which may be null. With no arguments, the size comes from
 * defaultSize and the margins start unset. deepCopy shallow-clones the setup and then replaces
 * both parts with their own deep copies, so the copy shares no size or margin objects with the
 * original.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.validation.Guard;

public class PageSetup implements Cloneable {
   private Margins margins;
   private Size2 size;

   public PageSetup(Size2 size, Margins margins) {
      this.setSize(size);
      this.setMargins(margins);
   }

   public PageSetup(Size2 size) {
      this(size, new Margins());
   }

   public PageSetup() {
      this(defaultSize(), new Margins());
   }

   private static Size2 defaultSize() {
      // Measurement.points builds both lengths in CssLength.MM at the default resolution of 72.
      return new Size2(Measurement.points(210.0D), Measurement.points(297.0D));
   }

   public Size2 getSize() {
      return this.size;
   }

   public void setSize(Size2 value) {
      Guard.notNull(value, "value");
      this.size = value;
   }

   public Margins getMargins() {
      return this.margins;
   }

   public void setMargins(Margins value) {
      Guard.notNull(value, "value");
      this.margins = value;
   }

   public PageSetup deepCopy() {
      PageSetup pageSetup = (PageSetup)this.memberwiseClone();
      pageSetup.setSize(this.getSize().deepCopy());
      pageSetup.setMargins(this.getMargins().deepCopy());
      return pageSetup;
   }

   protected Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
