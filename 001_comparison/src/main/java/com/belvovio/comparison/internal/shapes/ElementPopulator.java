/*
 * Moves chart series between a chart-extension document and the internal series collection, in
 * both directions. populateElements walks the plot surface's series in order. For each one it
 * creates or groups an internal series, stamps it with its source position and imports its data.
 * processLayers goes the other way: it appends one plot-surface series per internal series and
 * exports into it. Both leave the per-series work to SeriesConverter.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChartExDocument;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChartSeries4;
import com.belvovio.comparison.internal.c.a.s.c.elements.PlotSurfaceChart;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class ElementPopulator
{
    /**
     * A series starts a new group when there is none yet, when its resolved type is 77, or when
     * the current group's type is 54. Otherwise it joins the group created last. For types [5, 5,
     * 77, 5] the first two share group A and the third starts group B. The fourth joins B unless
     * B's type is 54.
     */
    public static void populateElements(DocumentPermissions doc, ChartExDocument chartExData, SeriesImportContext context)
    {
        StringAlignment prevTS = null;
        PlotSurfaceChart plotSurface = chartExData.getChart().getPlotArea().getPlotSurface();
        for (int i = 0; i < plotSurface.getSeries().length; ++i) {
            ChartSeries4 serie = plotSurface.getSeries()[i];
            int seriesGrType = SeriesTypeResolver.resolveType(chartExData.getChart().getPlotArea(), serie);
            boolean isAggregateSeries = seriesGrType == 77;
            ChartSeries2 newSeries;
            if (prevTS == null || seriesGrType == 77 ||
                    prevTS.getType() == 54) {
                newSeries = ((ChartSeriesCollection)doc.getSeriesCollection()).addSeriesToChart(seriesGrType, isAggregateSeries);
                prevTS = (StringAlignment)newSeries.getAggregateData();
            }
            else {
                newSeries = ((ChartSeriesCollection)doc.getSeriesCollection()).addAggregatedSeries(seriesGrType, prevTS, isAggregateSeries);
            }
            // The index is the loop position, so it keeps the source order even when series are
            // grouped.
            TypeChecks.castAs(newSeries, ChartSeries.class).getIndexInfo().setValue(i & 0xFFFFFFFFL);
            // Filling happens only while the entries collection is empty at this point. Once a
            // fill adds anything, later series skip it.
            if (doc.getEntries().size() == 0) {
                SeriesDataFiller.fill((MarkupNode)doc.getEntries(), serie, chartExData);
            }
            SeriesConverter.importSeries(newSeries, serie, chartExData, context);
        }
    }
    
    public static void processLayers(PdfOptions options, ChartExDocument chartExData, IdGenerator nodeIndexGenerator)
    {
        // Each iterator is disposed in a finally block when it implements Disposable. An exception
        // from exportSeries therefore still releases both the inner and the outer iterator.
        final Iterator iterator = options.getChartData().getSeriesGroups().iterator();
        try {
            while (iterator.hasNext()) {
                final StringAlignment ts = (StringAlignment)iterator.next();
                final Iterator iterator2 = ts.getSeries().iterator();
                try {
                    while (iterator2.hasNext()) {
                        final ChartSeries2 gds = (ChartSeries2)iterator2.next();
                        // Series are appended in group order, then in series order within each
                        // group.
                        final ChartSeries4 newSeries = chartExData.getChart().getPlotArea().getPlotSurface().addSeries();
                        SeriesConverter.exportSeries(gds, newSeries, chartExData, nodeIndexGenerator);
                    }
                }
                finally {
                    if (TypeChecks.isInstance((Object)iterator2, Disposable.class)) {
                        ((Disposable)iterator2).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstance((Object)iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
}
