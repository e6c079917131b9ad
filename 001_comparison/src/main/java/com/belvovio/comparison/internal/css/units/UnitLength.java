/*
 * A Measure built from just a value and a unit, which are wrapped into MeasureOptions for the
 * Measure constructor and printed together.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.render.html.framework.dotnet.system.StringUtils;

public abstract class UnitLength extends Measure {
   public UnitLength(final double value, final CssLength unit) {
      super(new MeasureOptions() {
         {
            this.setValue(value);
            this.setUnit(unit);
         }
      });
   }

   public UnitLength(MeasureOptions options) {
      super(options);
   }

   @Override
   public String toString() {
      // Nothing is placed between the number and the unit text.
      return StringUtils.formatWithProvider(CssConstants.CULTURE, "{0}{1}", this.getValue(), this.getUnit());
   }
}
