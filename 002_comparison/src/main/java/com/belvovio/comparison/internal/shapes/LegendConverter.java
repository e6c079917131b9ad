/*
 * Moves legend settings between a LegendModel and a chart legend in both directions. writeLegend
 * turns the legend on or off depending on whether a model is given. It then sets overlay,
 * position, style and text, and patches single entries by index from their child elements.
 * readLegend walks the chart's legend items in a fixed order and records only those that are
 * hidden or carry their own text or text properties. It stores each item's position in that order.
 * The per-entry element names in elementKeys, "delete" and "txPr", are the same names readLegend
 * gives entry text bodies.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.shapes.model.LegendEntryModel;
import com.belvovio.comparison.internal.shapes.model.LegendModel;
import com.belvovio.comparison.internal.spreadsheet.model.TextBody;
import com.belvovio.comparison.internal.spreadsheet.model.VaryColors;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.lang.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.FormatException;
import com.belvovio.comparison.internal.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

import java.util.Iterator;

class LegendConverter
{
    /**
     * Maps each per-entry child element name to a switch case in writeLegend: "delete" is 0 and
     * "txPr" is 1. The switch treats every other index as an unknown element.
     */
    private static final NameIndex elementKeys;
    
    /**
     * Copies a legend model onto the chart. A null model switches the legend off and nothing else
     * runs. Otherwise the legend is switched on first, so getLegend is read only after the legend
     * exists.
     */
    public static void writeLegend(final IChart chart, final LegendModel legendModel, final ChartFormatSettings formatSettings) {
        if (legendModel == null) {
            chart.setLegend(false);
            return;
        }
        chart.setLegend(true);
        final ILegend legend = chart.getLegend();
        writeLegendProperties(legend, legendModel);
        if (legendModel.getOverlayInfo() != null) {
            legend.setOverlay(legendModel.getOverlayInfo().getValue());
        }
        else {
            // With no explicit overlay, the default depends on the host document. Only a chart
            // whose parent is a Slide2 is inspected; in every other case allowOverlay stays false
            // and overlay ends up on.
            boolean allowOverlay = false;
            final Slide2 slide = BitOps.<Slide2>cast(chart.getParent(), Slide2.class);
            if (slide != null) {
                final String appVersion = ((DocumentProperties)slide.getStyleHolder().getDocumentProperties()).getAppVersion();
                // A missing app version, or one starting with StringUtil.PREFIX, skips the version
                // check and keeps allowOverlay false.
                if (appVersion != null && !StringUtil.isPrefixOf(appVersion, StringUtil.PREFIX)) {
                    final String[] versionSeparated = StringUtil.split(appVersion, '.');
                    if (versionSeparated.length > 0) {
                        try {
                            // Only the segment before the first dot is parsed. If parsing fails,
                            // the FormatException is swallowed and allowOverlay keeps its false
                            // default, the same as a newer version.
                            final int majorVersion = HexFormatter.parseInt(versionSeparated[0]);
                            allowOverlay = (majorVersion <= 12);
                        }
                        catch (final FormatException formatException) {}
                    }
                }
            }
            // The flag is inverted on purpose: allowOverlay true sets overlay off. The legend is
            // therefore overlaid unless the major version parsed to 12 or lower.
            legend.setOverlay(!allowOverlay);
        }
        // Without a position in the model, the legend keeps whatever position it already has.
        if (legendModel.getPositionInfo() != null) {
            legend.setPosition(legendModel.getPositionInfo().getValue());
        }
        StyleMapper.mapStyle(legend.getStyleContainer(), legendModel.getStyleInfo(), formatSettings);
        TextWriter.writeText(legend.getTextContainer(), legendModel.getTextInfo(), formatSettings);
        // Each series entry addresses a chart legend item by its stored index. An index at or past
        // the current entry count is skipped rather than raising an error.
        for (final LegendEntryModel entry : legendModel.getSeriesEntries()) {
            if (BitOps.encodeBits(entry.getIndexEntry().getValue(), 10) >= legend.getEntries().getCount()) {
                continue;
            }
            // Even an entry with no child still has its effects copied onto the item's entry
            // format after the switch.
            final ILegendItem chartEntry = legend.getEntries().getItem(BitOps.decodeBits(entry.getIndexEntry().getValue(), 10));
            final ChildElement child = entry.getChild();
            if (child != null) {
                // "delete" sets the item's hide flag from the VaryColors value, and "txPr" writes
                // the item's own text. Any other name aborts the whole call with
                // InvalidElementException, and entries handled before it stay applied.
                switch (LegendConverter.elementKeys.indexOf(child.getName())) {
                    case 0: {
                        chartEntry.setHide(((VaryColors)child.getContent()).getValue());
                        break;
                    }
                    case 1: {
                        final TextBody text1 = (TextBody)child.getContent();
                        TextWriter.writeText(chartEntry.getTextContainer(), text1, formatSettings);
                        break;
                    }
                    default: {
                        throw new InvalidElementException(StringUtil.concat("Unknown element: ", child.getName()));
                    }
                }
            }
            ((LegendItem)chartEntry).getEntryFormat().setTextProperties(entry.getEffects());
        }
    }
    
    /**
     * Applies the model's shape properties to the legend's entry format and replaces its text
     * properties. The legend must be a LegendOptions for the cast to succeed.
     */
    private static void writeLegendProperties(final ILegend target, final LegendModel source) {
        final LegendEntryFormat chartEntryFormat = ((LegendOptions)target).getEntryFormat();
        ShapeLayoutHelper.applyShapeToModel(chartEntryFormat, source.getShapeProperties());
        chartEntryFormat.setTextProperties(source.getTextProperties());
    }
    
    /**
     * Fills the LegendModel held by the context from the chart. A chart without a legend leaves
     * the model untouched.
     */
    public static void readLegend(final IChart chart, final LegendModel.Context context, final PresentationExportContext formatSettings) {
        if (!chart.hasLegend()) {
            return;
        }
        final ILegend legend = chart.getLegend();
        final LegendModel legendModel = context.getLegend();
        // Overlay and position are always written here, whereas writeLegend applies each one only
        // when the model has it.
        legendModel.getOverlayContainer().getOverlayValue().setValue(legend.getOverlay());
        legendModel.getPositionWriter().getPositionValue().setValue(legend.getPosition());
        StyleMapper.mapStyleOptions(legend.getStyleContainer(), legendModel.getStyleSource(), formatSettings, null, false);
        TextWriter.writeText(legend.getTextContainer(), legendModel.getTextSource(), formatSettings);
        // The order built here defines the index stored per entry. With exactly one series that is
        // vary-colors or pie, there is one item per data point. Otherwise every series of every
        // group comes in turn, followed by all trend-line items. Example: two series, the first
        // with one trend line, give indices 0 and 1 to the series and 2 to the trend line.
        final ItemList<LegendItem> list = new ItemList<LegendItem>();
        if (chart.getChartData().getSeries().size() == 1 && (ChartLayoutHelper.supportsVaryColors((Chart)chart) || AxisTypes.isChartTypePie(chart.getChartData().getSeries().getItem(0).getType()))) {
            for (final ChartPoint point : chart.getChartData().getSeries().getItem(0).getPointList()) {
                list.addItem((LegendItem)point.getDataLabel());
            }
        }
        else {
            final ItemList<LegendItem> trendEntries = new ItemList<LegendItem>();
            for (final SeriesGroup group : chart.getChartData().getGroups()) {
                for (final ChartSeries3 series : group.getSeries()) {
                    list.addItem((LegendItem)series.getDataLabel());
                    if (series.getTrendLines() == null) {
                        continue;
                    }
                    // The iterator is disposed in finally when it implements Disposable, so an
                    // exception while collecting still releases it. The other loops here follow
                    // the same pattern.
                    Iterator<TrendLabelItem> iterator3 = series.getTrendLines().iterator();
                    try {
                        while (iterator3.hasNext()) {
                            final TrendLabelItem line = iterator3.next();
                            trendEntries.addItem((LegendItem)line.getDataLabel());
                        }
                    }
                    finally {
                        if (BitOps.<Disposable>isInstanceOf(iterator3, Disposable.class)) {
                            ((Disposable)iterator3).dispose();
                        }
                    }
                }
            }
            // Trend-line items go after every series item, not beside their own series.
            list.addAll(trendEntries);
        }
        Iterator<LegendItem> iterator4 = list.iterator();
        try {
            while (iterator4.hasNext()) {
                final LegendItem legendItem = iterator4.next();
                // A visible item with no text of its own and no text properties carries nothing
                // beyond the defaults, so it gets no model entry.
                if (!legendItem.getHide() && !TextWriter.hasText(legendItem.getTextContainer()) && legendItem.getEntryFormat().getTextProperties() == null) {
                    continue;
                }
                final LegendEntryModel entry = legendModel.getEntries().addEntry();
                // The stored index is the item's position in the full list, including the items
                // skipped above, so indices may have gaps.
                entry.getIndexEntry().setValue(BitOps.encodeBits(list.indexOf(legendItem), 9));
                // A hidden item is recorded by naming its text body "delete" with no text. A
                // visible one has its text written under the name "txPr".
                if (legendItem.getHide()) {
                    entry.getTextBody().setName("delete");
                }
                else {
                    TextWriter.writeNamedText(legendItem.getTextContainer(), entry.getTextBody(), "txPr", formatSettings);
                }
                entry.getTextProps().setEffects(legendItem.getEntryFormat().getTextProperties());
            }
        }
        finally {
            if (BitOps.<Disposable>isInstanceOf(iterator4, Disposable.class)) {
                ((Disposable)iterator4).dispose();
            }
        }
        writeLegendExtras(legend, legendModel);
    }
    
    /**
     * Runs the same steps as writeLegendProperties, except that the shape source is the model's
     * shape extras. It applies them to the chart legend's entry format and sets that format's text
     * properties from the model.
     */
    private static void writeLegendExtras(final ILegend chartSource, final LegendModel entryModel) {
        final LegendEntryFormat chartEntryFormat = ((LegendOptions)chartSource).getEntryFormat();
        ShapeLayoutHelper.applyShapeToModel(chartEntryFormat, entryModel.getShapeExtras());
        chartEntryFormat.setTextProperties(entryModel.getTextProperties());
    }
    
    static {
        elementKeys = new NameIndex(new String[] { "delete", "txPr" });
    }
}
