/*
 * A length stored twice: as the value it was given and as a fixed-point long in its unit's parent
 * unit, which equality, hashing, ordering and subtraction use. The constructor keeps the original
 * value, runs the applyOptions hook so subclasses can take extra settings, then computes the
 * fixed-point value through the subclass's convert, and lastly the hash from unit and fixed value.
 * valueIn turns the fixed-point value back into the parent unit and converts it to any requested
 * unit.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.LongUtils;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.TextEncoder;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.FloatFormatter;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.render.html.framework.util.HashHelper;

public abstract class Measure extends Measurement {
   private final long fixedValue;
   private final double original;
   private final int hash;

   public Measure(MeasureOptions options) {
      super(options);
      this.original = options.getValue();
      // This must come before toFixedPoint, because subclass conversions may depend on state this
      // hook sets.
      this.applyOptions(options);
      Measure[] args = new Measure[]{this};
      // The array only carries this instance into the helper, which reads element zero.
      this.fixedValue = MeasureOps.toFixedPoint(this.original, args);
      this.hash = HashHelper.combineHash(this.getUnit().hashCode(), LongUtils.getHashCode(this.fixedValue));
   }

   public double getValue() {
      return this.original;
   }

   public void applyOptions(MeasurementOptions options) {
   }

   @Override
   public boolean isSameMeasure(Measurement measure) {
      Measure measureObject = TypeUtils.safeCast(measure, Measure.class);
      if (DomUtils.referenceEquals(null, measureObject)) {
         return false;
      } else if (DomUtils.referenceEquals(this, measureObject)) {
         return true;
      } else {
         int mask = 255;
         if ((this.getUnit().getCategory() & mask) != (measureObject.getUnit().getCategory() & mask)) {
            return false;
         } else {
            // Two measures match when the low eight bits of their unit categories agree and their
            // fixed-point values are identical; their original values are not compared.
            return this.fixedValue == measureObject.fixedValue;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   @Override
   public String toString() {
      return TextEncoder.format(this.getValue(), CssConstants.CULTURE);
   }

   public double valueIn(CssLength unitType) {
      if (DomUtils.referenceEquals(null, unitType)) {
         throw new ArgumentNullException2("unitType");
      } else {
         // Works from the rounded fixed-point value, not the original, so rounding done at
         // construction carries into every conversion.
         return this.convert((double)this.fixedValue / this.getUnit().getParent().getMultiplier(), this.getUnit().getParent(), unitType);
      }
   }

   protected abstract double convert(double value, CssLength fromType, CssLength toType);

   public static class MeasureOptions extends MeasurementOptions {
      private double _value;

      public double getValue() {
         return this._value;
      }

      public void setValue(double value) {
         this._value = value;
      }
   }

   public static class MeasureOps {
      // Stores the value in the parent unit, scaled by its multiplier
      public static long toFixedPoint(double value, Measure[] measures) {
         // A unit that is not its own parent is first converted into the parent and rounded to
         // three decimal places, and only then scaled.
         if (CssLength.isNotEqual(measures[0].getUnit().getParent(), measures[0].getUnit())) {
            value = FloatFormatter.round(measures[0].convert(value, measures[0].getUnit(), measures[0].getUnit().getParent()), 3, (short)1);
         }

         // For example, with a parent multiplier of 100, a parent-unit value of 2.5 is stored as
         // 250.
         return TypeUtils.roundToLong(value * measures[0].getUnit().getParent().getMultiplier(), 14);
      }

      public static double difference(Measure left, Measure right) {
         // Subtracts the fixed values and divides by the left operand's parent multiplier, so the
         // result is in that parent unit.
         return (double)(left.fixedValue - right.fixedValue) / left.getUnit().getParent().getMultiplier();
      }

      public static boolean isGreater(Measure left, Measure right) {
         return left.fixedValue > right.fixedValue;
      }

      public static boolean isGreaterOrEqual(Measure left, Measure right) {
         return left.fixedValue >= right.fixedValue;
      }
   }
}
