/*
 * Length whose value is clamped into the range zero to NumberConstants.UPPER_BOUND when it is
 * built, so each scaled result is clamped again.
 */
package com.belvovio.comparison.internal.fields2;

final class ClampedLength extends Length {
   private float value;

   public ClampedLength(float value) {
      // An input of -5, or a negative scaled product, is stored as 0.
      this.value = (float)com.belvovio.comparison.internal.datetime.MathUtil.clamp(value, 0, com.belvovio.comparison.internal.datetime.NumberConstants.UPPER_BOUND);
   }

   @Override
   public final float getValue() {
      return this.value;
   }

   @Override
   public final Length scale(float factor) {
      return new ClampedLength(this.value * factor);
   }
}
