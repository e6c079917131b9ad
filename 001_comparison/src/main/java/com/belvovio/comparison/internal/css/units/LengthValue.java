/*
 * A length that may be unset. Without a DpiLength it carries the AUTO unit and counts as unset,
 * and after setLength it takes the length's unit. isSameMeasure and toString branch on that state
 * before deferring to the wrapped DpiLength.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.render.html.framework.validation.Guard;

public class LengthValue extends Measurement {
   private DpiLength length;
   /**
    * The unit every check here uses. It follows the last setLength, while the unit given to the
    * super constructor never changes.
    */
   private CssLength cachedUnit;

   public LengthValue() {
      super(CssLength.AUTO);
   }

   public LengthValue(DpiLength length) {
      super(length.getUnit());
      this.setLength(length);
   }

   public static LengthValue fromLength(DpiLength length) {
      return new LengthValue(length);
   }

   /**
    * Falls back to the constructor's unit, caching it, when no length has been set yet.
    */
   public CssLength getCachedUnit() {
      if (this.cachedUnit == null) {
         this.cachedUnit = super.getUnit();
      }

      return this.cachedUnit;
   }

   public DpiLength getLength() {
      return this.length;
   }

   public void setLength(DpiLength value) {
      Guard.notNull(value, "value");
      this.length = value;
      this.cachedUnit = this.length.getUnit();
   }

   public boolean isUnset() {
      return CssLength.isEqual(this.getCachedUnit(), CssLength.AUTO);
   }

   @Override
   public boolean isSameMeasure(Measurement measure) {
      LengthValue lengthValue = TypeUtils.safeCast(measure, LengthValue.class);
      if (DomUtils.referenceEquals(null, lengthValue)) {
         return false;
      } else if (DomUtils.referenceEquals(this, lengthValue)) {
         return true;
      } else if (this.isUnset() && lengthValue.isUnset()) {
         return true;
      } else {
         // Only the low eight bits of each unit's category take part in this comparison.
         int mask = 255;
         if ((this.getCachedUnit().getCategory() & mask) != (lengthValue.getCachedUnit().getCategory() & mask)) {
            return false;
         } else {
            return this.getLength().isSameMeasure(lengthValue.getLength());
         }
      }
   }

   @Override
   public String toString() {
      // Unset values print their unit through the CssConstants culture, and set values print the
      // wrapped length.
      return this.isUnset() ? StringUtils.formatWithProvider(CssConstants.CULTURE, "{0}", this.getCachedUnit()) : this.length.toString();
   }
}
