/*
 * Reads numberOfHMetrics full metrics followed by numGlyphs - numberOfHMetrics extra left side
 * bearings. getMetric then resolves any glyph index against the two arrays, so glyphs past the
 * full entries still get a width and a bearing.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.ArrayHelper;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;

public class HorizontalMetricsTable {
    public HorizontalMetricsTable(FontDataReader reader, int numberOfHMetrics, int numGlyphs) {
        metrics = (HorizontalMetric[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeUtils.typeOf(HorizontalMetric.class),
                numberOfHMetrics));
        for (int i = 0; i < metrics.length; i++)
            metrics[i] = new HorizontalMetric(reader);

        // numGlyphs must be at least numberOfHMetrics; a smaller value gives a negative array size
        // and an exception.
        leftSideBearings = new short[numGlyphs - numberOfHMetrics];
        for (int i = 0; i < leftSideBearings.length; i++) {
            leftSideBearings[i] = reader.readInt16();
        }
    }

    public HorizontalMetric[] metrics;

    public short[] leftSideBearings;

    /**
     * With 3 metrics, index 4 takes the width of metrics[2] and the bearing leftSideBearings[1];
     * past the end of that array the bearing is 0. At least one full metric must exist for this
     * branch to work.
     */
    public HorizontalMetric getMetric(int index) {
        if (index < metrics.length) {
            return metrics[index];
        } else {
            /*
             * Glyphs after the last long metric take the advance width of the last
             * metric and their left side bearing from the array that follows it.
             */
            HorizontalMetric last = metrics[metrics.length - 1].copy();
            short bsb = 0;
            if (index - metrics.length < leftSideBearings.length)
                bsb = leftSideBearings[index - metrics.length];
            return new HorizontalMetric(last.advanceWidth, bsb);
        }
    }
}
