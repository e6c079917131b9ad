/*
 * Copies series points between a SeriesCache and a SeriesPointCollection: readPoints turns stored
 * millisecond text into float seconds, and writePoints turns seconds back into rounded millisecond
 * text.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.SeriesCache;
import com.belvovio.comparison.internal.shapes.model.SeriesCachePoint;
import com.belvovio.comparison.internal.shapes.platform.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.shapes.platform.system.conversion.ValueConverter;

class SeriesCacheIO {
     public static void readPoints(SeriesPointCollection points, SeriesCache data) {
          if (data == null) {
               return;
          }
          for (SeriesCachePoint p : data.getPoints()) {
               // stored time is in milliseconds
               final float time;
               // The literal indefinite gives NaN, missing text gives 0, and any other text is
               // divided by 1000, so "1500" yields 1.5.
               if ("indefinite".equals(p.getTimeText())) {
                    time = Float.NaN;
               }
               else if (p.getTimeText() == null) {
                    time = 0;
               }
               else {
                    time = ValueConverter.parseFloat(p.getTimeText()) / 1000f;
               }
               final String label = p.getLabelText() == null ? "" : p.getLabelText();
               // Points without a value source are skipped entirely, and the collection must be a
               // SeriesValueCollection for the cast to succeed.
               if (p.getValueSource() != null) {
                    ((SeriesValueCollection)points).add(new SeriesValue(time, VariantValueConverter.getValue(p.getValueSource()), label));
               }
          }
     }

     public static void writePoints(SeriesPointCollection points, SeriesCache data) {
          for (SeriesPoint p : points) {
               final SeriesCachePoint dp = data.getPointList().addNewPoint();
               if (!BoundsChecker.isIndefinite(p.getTime())) {
                    // Indefinite times leave the time text unset; other times round to whole
                    // milliseconds, so 0.0016 seconds is written as 2.
                    dp.setTimeText(ValueConverter.toText((int)MathHelper.round(p.getTime() * 1000)));
               }
               dp.setFormulaText(p.getFormula());
               VariantValueConverter.setValue(p.getValue(), dp.getValueContainer().getValueRef());
          }
     }
}
