// Stand-in for the presentation engine's chart (stands nowhere in the tree): its type (see aX),
// series and title. The stand-in's reader keeps charts as pictures (see lY), so none is read; the
// type serves the comparison code that handles them.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class SlideChart extends lY {
    private int type;
    private final ChartData data = new ChartData();
    private final ChartTitle title = new ChartTitle();
    private boolean hasDataTable;
    private boolean hasLegend;

    public int getType() {
        return type;
    }

    public ChartData lTj() {
        return data;
    }

    public ChartTitle lTk() {
        return title;
    }

    public boolean lTl() {
        return hasDataTable;
    }

    public boolean lTm() {
        return hasLegend;
    }

    public boolean lOL() {
        return title.lXS() != null;
    }

    /** The series of a chart. */
    public static class ChartData implements Serializable {
        private final EngineList<SlideChartSeries> series = new EngineList<SlideChartSeries>();

        public EngineList<SlideChartSeries> lUb() {
            return series;
        }
    }
}
