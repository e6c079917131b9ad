/*
 * A length whose unit conversions all go through one shared InchConverter, with a float factory
 * and a null-aware equality check added.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.conversion.InchConverter;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

public class InchLength extends UnitLength {
   private static final InchConverter converter = new InchConverter();

   public InchLength(double value, CssLength unit) {
      super(value, unit);
   }

   /**
    * The float is widened to double and passed to Measurement.ofDouble, which builds the length in
    * CssLength.DPI.
    */
   public static InchLength fromFloat(float value) {
      return ofDouble(value);
   }

   /**
    * The same reference, including two nulls, is equal, and a null first argument is not.
    * Otherwise Measure compares unit category and fixed-point value.
    */
   public static boolean isEqualTo(InchLength first, InchLength second) {
      if (DomUtils.referenceEquals(first, second)) {
         return true;
      } else if (DomUtils.referenceEquals(first, null)) {
         return false;
      } else {
         return first.isSameMeasure(second);
      }
   }

   @Override
   protected double convert(double value, CssLength fromType, CssLength toType) {
      return converter.convert(value, fromType, toType);
   }
}
