/*
 * Moves axis settings between the chart model's axes and the plot-area axis elements of the chart
 * file. On import, bindPlotAreaSeries counts the axes the host has. For two, three or four axes,
 * it picks plot-area elements by their axis position and hands each pair to AxisMapper.importAxis.
 * On export, applySeriesAxes first finds the data role of every axis from the series types,
 * rejecting series that disagree. It then creates and exports one element per axis, filling number
 * formats from the first series on that axis through applyAxisNumberFormat. Last, it copies each
 * axis's crossing settings onto the element it crosses. collectAxisIds reads the axis id
 * references of the third and fourth plot-area elements.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.common.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.common.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.types.BitOps;
import com.belvovio.comparison.internal.spreadsheet.model.Axis;
import com.belvovio.comparison.internal.css.ChartElement;
import com.belvovio.comparison.internal.spreadsheet.model.CrossesValue;
import com.belvovio.comparison.internal.spreadsheet.model.NumericValue2;
import com.belvovio.comparison.internal.spreadsheet.model.PlotAreaData;

import java.util.Iterator;

class ChartAxisBinder {
    /**
     * Counts only the non-null axes of the host. Any count other than 2, 3 or 4 imports nothing.
     * The element array is indexed up to that count, so it must hold at least that many elements.
     * If a required node is not found, nothing is imported for that case.
     */
    public static void bindPlotAreaSeries(ChartHost seriesCollection, PlotAreaData plotAreaElementData, ChartReadContext ctx) {
        int numAxes = 0;
        if (seriesCollection.getCategoryAxis() != null) numAxes++;
        if (seriesCollection.getValueAxis() != null) numAxes++;
        if (seriesCollection.getSecondaryCategoryAxis() != null) numAxes++;
        if (seriesCollection.getSecondaryValueAxis() != null) numAxes++;
        if (seriesCollection.getSeriesAxis() != null) numAxes++;
        if (plotAreaElementData == null)
            throw new InvalidElementException("plotAreaElementData must not be null.");
        // With two axes, each search scans the first two elements. The first element with position
        // 0 or 3 becomes the category node, and the first with position 1 or 2 becomes the value
        // node.
        if (numAxes == 2) {
            ChartElement catAxisNode = null, valAxisNode = null;
            for (int ai = 0; ai < 2; ai++) {
                if (!isPrimaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement())) continue;
                catAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement();
                break;
            }
            for (int bi = 0; bi < 2; bi++) {
                if (!isSecondaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement())) continue;
                valAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement();
                break;
            }
            if (catAxisNode != null && valAxisNode != null) {
                AxisMapper.importAxis(seriesCollection.getCategoryAxis(), catAxisNode, ctx);
                AxisMapper.importAxis(seriesCollection.getValueAxis(), valAxisNode, ctx);
            }
        } else if (numAxes == 3) {
            ChartElement catAxisNode = null, valAxisNode = null, serAxisNode = null;
            for (int ai = 0; ai < 3; ai++) {
                if (!isPrimaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement())) continue;
                catAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement();
                break;
            }
            for (int bi = 0; bi < 3; bi++) {
                if (!isSecondaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement())) continue;
                valAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement();
                break;
            }
            // The series node is the first of the three elements that is an Axis. If the host has
            // no series axis of its own, the host is cast to AxisController and that element is
            // stored as its composition.
            for (int ci = 0; ci < 3; ci++) {
                if (!(plotAreaElementData.getPlotAreaElements()[ci].getElement() instanceof Axis)) continue;
                serAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[ci].getElement();
                break;
            }
            if (catAxisNode != null && valAxisNode != null && serAxisNode != null) {
                AxisMapper.importAxis(seriesCollection.getCategoryAxis(), catAxisNode, ctx);
                AxisMapper.importAxis(seriesCollection.getValueAxis(), valAxisNode, ctx);
                if (seriesCollection.getSeriesAxis() != null) {
                    AxisMapper.importAxis(seriesCollection.getSeriesAxis(), serAxisNode, ctx);
                } else {
                    ((AxisController) seriesCollection).setComposition((Axis) serAxisNode);
                }
            }
        } else if (numAxes == 4) {
            ChartElement catAxisNode = null, valAxisNode = null, catAxisNode2 = null, valAxisNode2 = null;
            for (int ai = 0; ai < 2; ai++) {
                if (!isPrimaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement())) continue;
                catAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[ai].getElement();
                break;
            }
            for (int bi = 0; bi < 2; bi++) {
                if (!isSecondaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement())) continue;
                valAxisNode = (ChartElement) plotAreaElementData.getPlotAreaElements()[bi].getElement();
                break;
            }
            // With four axes, elements 0 and 1 supply the primary category and value pair.
            // Elements 2 and 3 supply the secondary pair, using the same position tests.
            for (int ci = 2; ci < 4; ci++) {
                if (!isPrimaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[ci].getElement())) continue;
                catAxisNode2 = (ChartElement) plotAreaElementData.getPlotAreaElements()[ci].getElement();
                break;
            }
            for (int di = 2; di < 4; di++) {
                if (!isSecondaryAxisType((ChartElement) plotAreaElementData.getPlotAreaElements()[di].getElement())) continue;
                valAxisNode2 = (ChartElement) plotAreaElementData.getPlotAreaElements()[di].getElement();
                break;
            }
            if (catAxisNode != null && valAxisNode != null && catAxisNode2 != null && valAxisNode2 != null) {
                AxisMapper.importAxis(seriesCollection.getCategoryAxis(), catAxisNode, ctx);
                AxisMapper.importAxis(seriesCollection.getValueAxis(), valAxisNode, ctx);
                AxisMapper.importAxis(seriesCollection.getSecondaryCategoryAxis(), catAxisNode2, ctx);
                AxisMapper.importAxis(seriesCollection.getSecondaryValueAxis(), valAxisNode2, ctx);
            }
        }
    }

    /**
     * Axis position values 0 or 3 mark an element as the category side. isSecondaryAxisType
     * accepts 1 or 2 for the value side, so an element matches at most one of the two.
     */
    private static boolean isPrimaryAxisType(ChartElement axisNodeType) {
        return axisNodeType.getAxisPosition().getValue() == 0 || axisNodeType.getAxisPosition().getValue() == 3;
    }

    private static boolean isSecondaryAxisType(ChartElement axisNodeType) {
        return axisNodeType.getAxisPosition().getValue() == 1 || axisNodeType.getAxisPosition().getValue() == 2;
    }

    /**
     * Only a plot area with exactly four elements yields ids: those of elements 2 and 3, in that
     * order. Any other length, including three, returns an empty list.
     */
    static ItemList<Integer> collectAxisIds(ChartReadContext context) {
        ItemList<Integer> axIds = new ItemList<Integer>();
        PlotAreaData plotArea = context.getPlotAreaData();
        if (plotArea.getPlotAreaElements().length == 3) {
            if (!(plotArea.getPlotAreaElements()[2].getElement() instanceof Axis)) {
            }
        } else if (plotArea.getPlotAreaElements().length == 4) {
            ChartElement axis3 = (ChartElement) plotArea.getPlotAreaElements()[2].getElement();
            ChartElement axis4 = (ChartElement) plotArea.getPlotAreaElements()[3].getElement();
            axIds.addItem(axis3.getAxisIdRef().getValue());
            axIds.addItem(axis4.getAxisIdRef().getValue());
        } else if (plotArea.getPlotAreaElements().length > 4) {
        }
        return axIds;
    }

    /**
     * Series not plotted on the second axis set the primary roles, and the others set the
     * secondary roles. All series share the series-axis role. The first series sets each role. A
     * later "cat" replaces an earlier "xVal", and any other mismatch rejected by
     * isCompatibleDataType throws. For example, a type 53 series followed by a type 0 series gives
     * primary roles "xVal" then "cat", ending as "cat"; the values "yVal" and "val" are
     * compatible. With no series, only the primary and series roles come from the chart type, and
     * the secondary roles stay null.
     */
    public static void applySeriesAxes(IChart chart, PlotAreaData plotAreaElementData, PresentationExportContext ctx) {
        ChartDataSet chartData = chart.getChartData();
        ChartHost seriesCollection = chart.getChartHost();
        String primarySeriesCategoriesDataType = null;
        String primarySeriesValuesDataType = null;
        String secondarySeriesCategoriesDataType = null;
        String secondarySeriesValuesDataType = null;
        String seriesSeriesDataType = null;
        ChartSeries3 primaryAxisSeries = null;
        ChartSeries3 secondaryAxisSeries = null;
        if (chartData.getSeries().size() > 0) {
            for (ChartSeries3 s : chartData.getSeries()) {
                String[] dataTypes = ChartAxisBinder.getAxisRoles(s.getType());
                if (!s.getPlotOnSecondAxis()) {
                    if (primarySeriesCategoriesDataType == null) {
                        primarySeriesCategoriesDataType = dataTypes[0];
                    } else if ("xVal".equals(primarySeriesCategoriesDataType) && "cat".equals(dataTypes[0])) {
                        primarySeriesCategoriesDataType = dataTypes[0];
                    } else if (!ChartAxisBinder.isCompatibleDataType(primarySeriesCategoriesDataType, dataTypes[0])) {
                        throw new InvalidElementException();
                    }
                    if (primarySeriesValuesDataType == null) {
                        primarySeriesValuesDataType = dataTypes[1];
                    } else if (!ChartAxisBinder.isCompatibleDataType(primarySeriesValuesDataType, dataTypes[1])) {
                        throw new InvalidElementException();
                    }
                    // The first series on each side is recorded. applyAxisNumberFormat later reads
                    // number formats from its data sources.
                    if (primaryAxisSeries == null) {
                        primaryAxisSeries = s;
                    }
                } else {
                    if (secondarySeriesCategoriesDataType == null) {
                        secondarySeriesCategoriesDataType = dataTypes[0];
                    } else if ("xVal".equals(secondarySeriesCategoriesDataType) && "cat".equals(dataTypes[0])) {
                        secondarySeriesCategoriesDataType = dataTypes[0];
                    } else if (!ChartAxisBinder.isCompatibleDataType(secondarySeriesCategoriesDataType, dataTypes[0])) {
                        throw new InvalidElementException();
                    }
                    if (secondarySeriesValuesDataType == null) {
                        secondarySeriesValuesDataType = dataTypes[1];
                    } else if (!ChartAxisBinder.isCompatibleDataType(secondarySeriesValuesDataType, dataTypes[1])) {
                        throw new InvalidElementException();
                    }
                    if (secondaryAxisSeries == null) {
                        secondaryAxisSeries = s;
                    }
                }
                if (seriesSeriesDataType == null) {
                    seriesSeriesDataType = dataTypes[2];
                    continue;
                }
                if (ChartAxisBinder.isCompatibleDataType(seriesSeriesDataType, dataTypes[2])) continue;
                throw new InvalidElementException();
            }
        } else {
            String[] dataTypes = ChartAxisBinder.getAxisRoles(chart.getType());
            primarySeriesCategoriesDataType = dataTypes[0];
            primarySeriesValuesDataType = dataTypes[1];
            seriesSeriesDataType = dataTypes[2];
        }
        // Despite its name, this map holds the role of every present axis, secondary and series
        // axes included. An axis whose role is null here exports nothing in applyAxisNumberFormat.
        Dictionary<AxisNodeBase, String> primaryAxisDataType = new Dictionary<AxisNodeBase, String>();
        if (seriesCollection.getCategoryAxis() != null) {
            primaryAxisDataType.addItem(seriesCollection.getCategoryAxis(), primarySeriesCategoriesDataType);
        }
        if (seriesCollection.getValueAxis() != null) {
            primaryAxisDataType.addItem(seriesCollection.getValueAxis(), primarySeriesValuesDataType);
        }
        if (seriesCollection.getSecondaryCategoryAxis() != null) {
            primaryAxisDataType.addItem(seriesCollection.getSecondaryCategoryAxis(), secondarySeriesCategoriesDataType);
        }
        if (seriesCollection.getSecondaryValueAxis() != null) {
            primaryAxisDataType.addItem(seriesCollection.getSecondaryValueAxis(), secondarySeriesValuesDataType);
        }
        if (seriesCollection.getSeriesAxis() != null) {
            primaryAxisDataType.addItem(seriesCollection.getSeriesAxis(), seriesSeriesDataType);
        }
        // The series axis is left out of this map, so the lookup for it yields a null series.
        Dictionary<AxisNodeBase, ChartSeries3> axes2SeriesMap = new Dictionary<AxisNodeBase, ChartSeries3>();
        if (seriesCollection.getCategoryAxis() != null) {
            axes2SeriesMap.addItem(seriesCollection.getCategoryAxis(), primaryAxisSeries);
        }
        if (seriesCollection.getValueAxis() != null) {
            axes2SeriesMap.addItem(seriesCollection.getValueAxis(), primaryAxisSeries);
        }
        if (seriesCollection.getSecondaryCategoryAxis() != null) {
            axes2SeriesMap.addItem(seriesCollection.getSecondaryCategoryAxis(), secondaryAxisSeries);
        }
        if (seriesCollection.getSecondaryValueAxis() != null) {
            axes2SeriesMap.addItem(seriesCollection.getSecondaryValueAxis(), secondaryAxisSeries);
        }
        // Null slots are skipped; the remaining axes are exported in bar-direction order.
        AxisNodeBase[] axes = ChartAxisBinder.orderAxesByBarDirection(chartData.getChartTypes(), seriesCollection);
        for (int y = 0; y < axes.length; ++y) {
            ChartAxis axis = (ChartAxis) axes[y];
            if (axis == null) continue;
            ChartAxisBinder.applyAxisNumberFormat(axis, primaryAxisDataType, axes2SeriesMap, chart, plotAreaElementData, ctx);
        }
        // Copy each axis' crossing settings onto the plot-area axis that it crosses.
        int node = 0;
        // node advances only for non-null axes, so the k-th present axis in the ordered array
        // pairs with plot-area element k. For each non-deleted element whose id equals that
        // element's cross-axis id, a cross type of 2 writes the numeric crossing value. Any other
        // cross type writes the cross type itself. Either value is created first if the element
        // has none.
        for (AxisNodeBase axis : axes) {
            if (axis == null) continue;
            ChartElement from = (ChartElement) plotAreaElementData.getPlotAreaElements()[node].getElement();
            ++node;
            for (int y = 0; y < plotAreaElementData.getPlotAreaElements().length; ++y) {
                ChartElement to = (ChartElement) plotAreaElementData.getPlotAreaElements()[y].getElement();
                if (to.getDeleteFlag().getValue() || to.getAxisIdRef().getValue() != from.getCrossAxisIdRef().getValue()) continue;
                if (axis.getCrossType() == 2) {
                    NumericValue2 crossesAt = to.getCrossesAtValue() == null ? (NumericValue2) to.getCrossesHolder().createCrossing("crossesAt").getElement() : (NumericValue2) to.getCrossesAtValue().getElement();
                    crossesAt.setValue(axis.getCrossAt());
                    continue;
                }
                CrossesValue crosses = to.getCrossesAtValue() == null ? (CrossesValue) to.getCrossesHolder().createCrossing("crosses").getElement() : (CrossesValue) to.getCrossesAtValue().getElement();
                crosses.setValue(axis.getCrossType());
            }
        }
    }

    /**
     * Accepts a null second role, identical text, any two of "xVal", "yVal" and "val", or "cat"
     * followed by "xVal". The test is directional: ("cat", "xVal") passes but ("xVal", "cat") does
     * not, so the callers handle that pair before calling.
     */
    private static boolean isCompatibleDataType(String ds1, String ds2) {
        if (ds2 == null || StringUtil.isSameText(ds1, ds2)) {
            return true;
        }
        if (("xVal".equals(ds1) || "yVal".equals(ds1) || "val".equals(ds1)) && ("xVal".equals(ds2) || "yVal".equals(ds2) || "val".equals(ds2))) {
            return true;
        }
        if ("cat".equals(ds1) && "xVal".equals(ds2)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the axis has no role. Otherwise it creates a plot-area axis element of the
     * matching kind and, when the axis format is linked to its source, copies a number format from
     * the data. It then exports the axis into the new element. A role outside the five known ones
     * throws.
     */
    private static void applyAxisNumberFormat(ChartAxis axis, Dictionary<AxisNodeBase, String> axes2DataCategoryType, Dictionary<AxisNodeBase, ChartSeries3> axes2DataSeries, IChart chart, PlotAreaData plotArea, PresentationExportContext ctx) {
        String[] linkByRef = new String[]{null};
        axes2DataCategoryType.tryGetValue(axis, linkByRef);
        String link = linkByRef[0];
        ChartSeries3[] sLinkByRef = new ChartSeries3[]{null};
        axes2DataSeries.tryGetValue(axis, sLinkByRef);
        ChartSeries3 sLink = sLinkByRef[0];
        if (link != null) {
            ChartElement axisNode;
            // A category axis type of 2 creates a date axis element; other types create a category
            // axis element.
            if ("cat".equals(link)) {
                if (axis.getCategoryAxisType() == 2) {
                    axisNode = (ChartElement) plotArea.getAxes().createCrossing("dateAx").getElement();
                } else {
                    axisNode = (ChartElement) plotArea.getAxes().createCrossing("catAx").getElement();
                }
                if (axis.isNumberFormatLinkedToSource()) {
                    // Secondary categories are used only when the recorded series is on the second
                    // axis and the chart data uses secondary categories. The format comes from the
                    // first data source, and only when the list is non-empty and uses cells.
                    DataSourceList dataSources = sLink != null && sLink.getPlotOnSecondAxis() && chart.getChartData().getUseSecondaryCategories() ? chart.getChartData().getSecondaryCategories() : chart.getChartData().getCategories();
                    FormatSource format = null;
                    if (dataSources.size() > 0 && dataSources.getUseCells()) {
                        format = dataSources.getItem(0).getNumberFormatSource();
                    }
                    if (format != null) {
                        axis.setNumberFormat(((ChartCell) format).formatText(false));
                    }
                }
            } else if ("val".equals(link)) {
                axisNode = (ChartElement) plotArea.getAxes().createCrossing("valAx").getElement();
                // The format is read only when the value source type is 0 and there is at least
                // one source. If the first source's format does not cast to ChartCell, the axis
                // gets "General".
                if (axis.isNumberFormatLinkedToSource() && sLink != null && sLink.getValueSources().getDataSourceTypeForValues() == 0 && sLink.getValueSources().size() > 0) {
                    ChartCell cell = (ChartCell) BitOps.castTo(sLink.getValueSources().getItem(0).getValuesRef().getNumberFormatSource(), ChartCell.class);
                    axis.setNumberFormat(cell == null ? "General" : cell.formatText(false));
                }
            } else if ("xVal".equals(link)) {
                axisNode = (ChartElement) plotArea.getAxes().createCrossing("valAx").getElement();
                if (axis.isNumberFormatLinkedToSource() && sLink != null && sLink.getValueSources().getDataSourceTypeForXValues() == 0 && sLink.getValueSources().size() > 0) {
                    ChartCell cell = (ChartCell) BitOps.castTo(sLink.getValueSources().getItem(0).getXValuesRef().getNumberFormatSource(), ChartCell.class);
                    axis.setNumberFormat(cell == null ? "General" : cell.formatText(false));
                }
            } else if ("yVal".equals(link)) {
                axisNode = (ChartElement) plotArea.getAxes().createCrossing("valAx").getElement();
                if (axis.isNumberFormatLinkedToSource() && sLink != null && sLink.getValueSources().getDataSourceTypeForYValues() == 0 && sLink.getValueSources().size() > 0) {
                    ChartCell cell = (ChartCell) BitOps.castTo(sLink.getValueSources().getItem(0).getYValuesRef().getNumberFormatSource(), ChartCell.class);
                    axis.setNumberFormat(cell == null ? "General" : cell.formatText(false));
                }
            } else {
                // "ser" creates a series axis element, but its number format is not touched.
                if (!"ser".equals(link)) {
                    throw new InvalidElementException();
                }
                axisNode = (ChartElement) plotArea.getAxes().createCrossing("serAx").getElement();
            }
            AxisMapper.exportAxis(axis, axisNode, ctx);
        }
    }

    // Data roles (first axis, second axis, series axis) used by the given chart type.
    private static String[] getAxisRoles(int seriesType) {
        switch (seriesType) {
            case 0: 
            case 1: 
            case 2: {
                return new String[]{"cat", "val", null};
            }
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: {
                return new String[]{"cat", "val", "ser"};
            }
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 23: 
            case 24: {
                return new String[]{"cat", "val", null};
            }
            case 25: {
                return new String[]{"cat", "val", "ser"};
            }
            case 26: 
            case 29: {
                return new String[]{null, null, null};
            }
            case 27: 
            case 30: {
                return new String[]{null, null, null};
            }
            case 28: 
            case 31: {
                return new String[]{null, null, null};
            }
            case 32: 
            case 34: 
            case 35: {
                return new String[]{"val", "cat", null};
            }
            case 33: 
            case 36: 
            case 37: 
            case 38: 
            case 39: 
            case 40: 
            case 41: 
            case 42: 
            case 43: 
            case 44: 
            case 45: 
            case 46: {
                return new String[]{"val", "cat", "ser"};
            }
            case 47: 
            case 48: 
            case 49: {
                return new String[]{"cat", "val", null};
            }
            case 50: 
            case 51: 
            case 52: {
                return new String[]{"cat", "val", "ser"};
            }
            case 53: 
            case 54: 
            case 55: 
            case 56: 
            case 57: {
                return new String[]{"xVal", "yVal", null};
            }
            case 58: 
            case 59: 
            case 60: 
            case 61: {
                return new String[]{"cat", "val", null};
            }
            case 62: 
            case 63: {
                return new String[]{"cat", "val", "ser"};
            }
            case 64: 
            case 65: {
                return new String[]{"cat", "val", "ser"};
            }
            case 66: 
            case 67: {
                return new String[]{null, null, null};
            }
            case 68: 
            case 69: {
                return new String[]{"xVal", "yVal", null};
            }
            case 70: 
            case 71: 
            case 72: {
                return new String[]{"cat", "val", null};
            }
        }
        throw new InvalidElementException();
    }

    // Bar-like chart types swap the order of the primary category and value axes.
    private static AxisNodeBase[] orderAxesByBarDirection(ChartTypeList series, ChartHost seriesCollection) {
        boolean isBarChart = false;
        Iterator iterator = series.iterator();
        while (iterator.hasNext()) {
            switch (((ChartTypeEntry) iterator.next()).getType()) {
                case 7: 
                case 8: 
                case 9: {
                    isBarChart = true;
                    break;
                }
                case 39: 
                case 40: 
                case 41: 
                case 42: 
                case 43: 
                case 44: 
                case 45: 
                case 46: 
                case 47: {
                    isBarChart = true;
                    break;
                }
            }
            if (!isBarChart) continue;
            break;
        }
        if (!isBarChart) {
            return new AxisNodeBase[]{seriesCollection.getCategoryAxis(), seriesCollection.getValueAxis(), seriesCollection.getSecondaryValueAxis(), seriesCollection.getSecondaryCategoryAxis(), seriesCollection.getSeriesAxis()};
        }
        return new AxisNodeBase[]{seriesCollection.getValueAxis(), seriesCollection.getCategoryAxis(), seriesCollection.getSecondaryCategoryAxis(), seriesCollection.getSecondaryValueAxis(), seriesCollection.getSeriesAxis()};
    }
}
