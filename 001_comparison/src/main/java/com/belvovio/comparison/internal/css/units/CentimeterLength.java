/*
 * A length whose unit conversions all go to one CentimeterConverter shared by every instance,
 * while UnitLength and Measure handle storing, comparing and printing it.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.conversion.CentimeterConverter;

public class CentimeterLength extends UnitLength {
   /**
    * Shared by all instances and all threads.
    */
   private static final CentimeterConverter converter = new CentimeterConverter();

   public CentimeterLength(double value, CssLength unit) {
      super(value, unit);
   }

   @Override
   protected double convert(double value, CssLength fromType, CssLength toType) {
      return converter.convert(value, fromType, toType);
   }
}
