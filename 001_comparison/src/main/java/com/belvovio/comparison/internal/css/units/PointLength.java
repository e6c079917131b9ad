/*
 * A length whose unit conversions all go through one PointConverter shared by every instance,
 * while UnitLength and Measure supply storage, comparison and printing.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.conversion.PointConverter;

public class PointLength extends UnitLength {
   private static final PointConverter converter = new PointConverter();

   public PointLength(double value, CssLength unit) {
      super(value, unit);
   }

   @Override
   protected double convert(double value, CssLength fromType, CssLength toType) {
      return converter.convert(value, fromType, toType);
   }
}
