/*
 * A length tied to a resolution, 72 unless one is given, whose unit conversions go through a
 * DpiConverter that also takes that resolution. The constructors pack value, unit and resolution
 * into DpiOptions and pass them up through UnitLength to Measure. Measure calls applyOptions,
 * which stores the resolution, before it computes the fixed-point value, so conversions made
 * during construction already use it. The static helpers compare and subtract lengths through
 * Measure's fixed-point values.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.render.html.framework.conversion.DpiConverter;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.ThreadSafe;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

public class DpiLength extends UnitLength {
   /**
    * Each thread lazily gets its own converter through getConverter, so no converter instance is
    * used by two threads.
    */
   @ThreadSafe
   private static ThreadLocal<DpiConverter> converters = new ThreadLocal<>();
   /**
    * Set by applyOptions while the super constructor runs; an initializer here would run after
    * that call and overwrite the value.
    */
   private int resolution;

   public DpiLength(final double value, final CssLength fontUnit) {
      this(value, fontUnit, 72);
   }

   public DpiLength(final double value, final CssLength fontUnit, final int resolution) {
      super(new DpiOptions() {
         {
            this.setValue(value);
            this.setResolution(resolution);
            this.setUnit(fontUnit);
         }
      });
   }

   private static DpiConverter getConverter() {
      DpiConverter converter = converters.get();
      if (converter == null) {
         converters.set(new DpiConverter());
         converter = converters.get();
      }

      return converter;
   }

   /**
    * Subtracts in the parent unit's fixed-point scale and converts the difference back to first's
    * unit at first's resolution. Negative results are clamped to zero, so 2 minus 5 gives 0 in
    * first's unit.
    */
   public static DpiLength subtract(DpiLength first, DpiLength second) {
      double difference = MeasureOps.difference(first, second);
      double length = getConverter().convert(difference, first.getUnit().getParent(), first.resolution, first.getUnit());
      if (length < 0.0D) {
         length = 0.0D;
      }

      return new DpiLength(length, first.getUnit(), first.resolution);
   }

   public static boolean isGreaterThan(DpiLength first, DpiLength second) {
      return MeasureOps.isGreater(first, second);
   }

   public static boolean isGreaterOrEqual(DpiLength first, DpiLength second) {
      return MeasureOps.isGreaterOrEqual(first, second);
   }

   public static boolean isSameValue(DpiLength first, DpiLength second) {
      if (DomUtils.referenceEquals(first, second)) {
         return true;
      } else if (DomUtils.referenceEquals(first, null)) {
         return false;
      } else {
         return first.isSameMeasure(second);
      }
   }

   public static boolean isNotSameValue(DpiLength first, DpiLength second) {
      return !isSameValue(first, second);
   }

   @Override
   public void applyOptions(MeasurementOptions options) {
      this.resolution = ((DpiOptions)options).getResolution();
      super.applyOptions(options);
   }

   @Override
   protected double convert(double value, CssLength fromType, CssLength toType) {
      return getConverter().convert(value, fromType, this.resolution, toType);
   }

   private static class DpiOptions extends MeasureOptions {
      private int _resolution;

      public int getResolution() {
         return this._resolution;
      }

      public void setResolution(int value) {
         this._resolution = value;
      }
   }
}
