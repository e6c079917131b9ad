/*
 * Concrete line builder that plugs size scaling and text measurement into the inherited
 * line-breaking constructor. A run's width comes from the font width table when that table has an
 * entry, and from the base measurement otherwise.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.rendering.drawing.TextMetrics;

class LineBuilder extends AbstractLineBuilder {
    /**
     * All the work happens in the inherited constructor, which removes the runs it places from the
     * block's run list.
     */
    LineBuilder(boolean isRequiredTrim, boolean[] flags, float top, float width, TextBlock textBlock, float zoom, double[] scales) throws Exception {
        super(isRequiredTrim, flags, top, width, textBlock, zoom, scales);
    }

    @Override
    protected float toPoints(double d, float f) {
        return Units.scaleSize(d, f);
    }

    @Override
    protected float measureChar(TextMetrics metrics, int i, float f) throws Exception {
        return metrics.getCharWidth(i, f);
    }

    @Override
    protected float measureText(TextMetrics metrics, String str, float f) throws Exception {
        return metrics.getTextWidth(str, f);
    }

    @Override
    protected float measureRun(TextMetrics metrics, TextRun textRun) throws Exception {
        // A result above -1 is used directly; -1 or less sends the run to the inherited
        // measurement.
        float d = FontWidths.getWidth(textRun.style.getName(), textRun.style.getDoubleSize());
        return d > -1.0f ? d : super.measureRun(metrics, textRun);
    }
}
