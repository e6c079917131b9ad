/*
 * A break cost model for fitting text into a fixed number of lines. Each candidate line is scored
 * by how far its span falls from the average span per line, plus the span expected for each
 * remaining line. Any line numbered at or past lineCount is ruled out.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.rendering.common.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength;

public class LineCostModel extends BreakCostModel {
    private int lineCount;
    private int totalSpan;
    private int averageSpan;

    public LineCostModel(LayoutItem extent, Cell prev, Kind position, int charPos, int charCount, LayoutLength kerningOffset, LayoutLength lineOffset, boolean splitAfter, int lineCount) {
        super(extent, prev, position, charPos, charCount, kerningOffset, lineOffset, splitAfter, false, false);
        this.lineCount = lineCount;
        this.locked = true;
    }

    @Override
    protected double computeCost(LineBreaker.Metrics state, LineMeasure best, int mode, double bestCost) {
        super.computeCost(state, best, mode, bestCost);

        int linesLeft = this.lineCount - state.lineNumber;
        int lineIndex = items.indexOf(best);
        // The total and average are computed on the first call and cached, though a total of 0 is
        // recomputed on each call. With 9000 over 3 lines the average is 3000.
        if (totalSpan == 0) {
            totalSpan = SpanMath.sumSpan(items, state.startIndex, items.size() - 1);
            averageSpan = totalSpan / lineCount;
        }

        int consumed = SpanMath.sumSpan(items, state.startIndex, lineIndex - 1);
        int rest = SpanMath.sumSpan(items, lineIndex - 1, items.size() - 1);
        int probableRest = 0;
        if (linesLeft > 0)
            probableRest = rest / linesLeft;

        double result;
        // With an average of 3000 and 2500 consumed, localCost is 0.5.
        double localCost = (averageSpan - consumed) / 1000.0f;
        double adjustedCost = FloatFormatter.adjust(localCost);
        // the sign of the raw deviation decides which side gets the extra weight
        if (lineCount > 2) {
            // With more than two lines, an underfilled line (positive) is weighted by 1.2; with
            // two or fewer, an overfull line is.
            if (localCost > 0)
                adjustedCost *= 1.2f;
        } else {
            if (localCost < 0)
                adjustedCost *= 1.2f;
        }

        // The rest is spread evenly over the remaining lines, so 6000 over 2 lines adds 3.0.
        result = adjustedCost + probableRest / 1000.0f;

        if (state.lineNumber >= lineCount)
            result = Double.MAX_VALUE;

        return result;
    }
}
