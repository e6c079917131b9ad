/*
 * Moves chart series and chart-group settings between a ChartDocument and a ChartDataModel in both
 * directions. populateSeries walks each chart-type element's series and skips those whose numeric
 * references lack a cache. It creates the group on the first accepted series and copies
 * group-level values once, loads each series, and fills primary or secondary categories from the
 * first series on each axis. It then calls syncSecondaryCategories and toggles the category
 * context. updateSeriesData goes the other way: per group it picks the document element through
 * newChartTypeElement, saves the series and group values into it, and writes axis ids in the order
 * getAxesForType returns. Both switches share one group-type numbering from 0 to 52, so a new type
 * must be added to both.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.runtime.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.diagnostics.Check;
import com.belvovio.comparison.internal.core.office.shapes.model.AreaChart;
import com.belvovio.comparison.internal.core.office.shapes.model.Area3DChart;
import com.belvovio.comparison.internal.core.office.shapes.model.BarChart;
import com.belvovio.comparison.internal.spreadsheet.model.BarChartGroupData;
import com.belvovio.comparison.internal.core.office.shapes.model.BubbleChart;
import com.belvovio.comparison.internal.core.office.shapes.model.ChartDocument;
import com.belvovio.comparison.internal.core.office.shapes.model.ChartValueKind;
import com.belvovio.comparison.internal.spreadsheet.model.CustomSplit;
import com.belvovio.comparison.internal.spreadsheet.model.DataLabels;
import com.belvovio.comparison.internal.core.office.shapes.model.DoughnutChart;
import com.belvovio.comparison.internal.spreadsheet.model.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.model.IntElement;
import com.belvovio.comparison.internal.core.office.shapes.model.Line3DChart;
import com.belvovio.comparison.internal.core.office.shapes.model.LineChart;
import com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement;
import com.belvovio.comparison.internal.spreadsheet.model.PieChart;
import com.belvovio.comparison.internal.spreadsheet.model.PieChart2;
import com.belvovio.comparison.internal.core.office.shapes.model.Pie3DChart;
import com.belvovio.comparison.internal.core.office.shapes.model.RadarChart;
import com.belvovio.comparison.internal.core.office.shapes.model.ScatterChart;
import com.belvovio.comparison.internal.spreadsheet.model.SeriesBase;
import com.belvovio.comparison.internal.core.office.shapes.model.StockChart;
import com.belvovio.comparison.internal.core.office.shapes.model.SurfaceChart;
import com.belvovio.comparison.internal.core.office.shapes.model.Surface3DChart;

import java.util.Iterator;

/**
 * Stateless: every member is static, and all state lives in the model, document and context
 * objects passed in.
 */
class ChartSeriesHelper
{
	/**
	 * Returns without touching chartData when document is null. Otherwise context must be
	 * non-null, because its drawing context is read before any item, and the data source must be
	 * an XlsxWorkbookWriter or the cast fails.
	 */
	public static void populateSeries(ChartDataModel chartData, ChartDocument document, ChartReadContext context)
	{
		if (document == null)
		{
			return;
		}
		ChartFormatSettings formatSettings = context.getDrawingContext().getFormatSettings();
		XlsxWorkbookWriter dataSource = (XlsxWorkbookWriter)chartData.getDataSource();

		// The position i is also passed to ChartTypeTable.getGroupIndex, so series indices are
		// computed relative to the item's place in the document.
		for (int i = 0;i < document.getItems().length;i++)
		{
			ElementBase groupElement = (ElementBase)document.getItems()[i].getElement();
			// Stays null until the first series of this element passes the cache checks. That
			// series creates the group and later ones join it, so an element whose series are all
			// skipped produces no group at all.
			ChartGroup2 group = null;

			for (SeriesBase series : groupElement.getChildElements())
			{
				// a series whose numeric reference has no cache is skipped
				NumericRefElement numericRef = (NumericRefElement)((series.getCategoryRef() != null) ? ((series.getCategoryRef().getReference().getElement() instanceof NumericRefElement) ? series.getCategoryRef().getReference().getElement() : null) : null);

				if (numericRef != null && numericRef.getNumCache() == null)
				{
					continue;
				}
				// The value reference gets the same test, reusing numericRef. A reference whose
				// element is not a NumericRefElement yields null and therefore never causes a
				// skip.
				if (series.getValueRef() != null)
				{
					numericRef = (NumericRefElement)((series.getValueRef().getReference().getElement() instanceof NumericRefElement) ? series.getValueRef().getReference().getElement() : null);

					if (numericRef != null && numericRef.getNumCache() == null)
					{
						continue;
					}
				}
				int seriesIndex = ChartTypeTable.getSeriesIndex(ChartTypeTable.getGroupIndex(document, i), series);
				ChartSeries3 chartSeries = null;
				// Evaluated per series, although its inputs depend only on the group element and
				// the context.
				boolean fullyBound = SeriesConverter.isFullyBound(groupElement, context);

				// Group-level formatting is copied only here, while the group is being created;
				// later series of the same element reuse the group without rereading these values.
				if (group == null)
				{
					chartSeries = ((ChartSeriesCollection2)chartData.getSeriesCollection()).addSeries(seriesIndex, fullyBound);
					group = (ChartGroup2)chartSeries.getParentGroup();
					ChartGroupSettings settings = group.getSettings();
					
					ShapeFillApplier.applyFill(group.getDropLinesFormat(), groupElement.getRunProps(), formatSettings);
					ShapeFillApplier.applyFill(group.getHiLowLinesFormat(), groupElement.getEndProps(), formatSettings);
					// Series lines take the first entry of the tab list, or null when the list is
					// null or empty.
					ShapeFillApplier.applyFill(group.getSeriesLinesFormat(), (groupElement.getTabList() != null && groupElement.getTabList().length > 0) ? groupElement.getTabList()[0] : null, formatSettings);
					
					// 150 is used when the gap element is absent
					group.setGapWidth(groupElement.getBlipB() == null ? BitOps.toInt(Integer.valueOf(150), 9) : groupElement.getBlipB().getIntValue());
					// Gap depth follows the gap-width rule and falls back to the same converted
					// 150 when its element is absent.
					group.setGapDepth(groupElement.getBlipA() == null ? BitOps.toInt(Integer.valueOf(150), 9) : groupElement.getBlipA().getIntValue());
					
					UpDownBarsHelper.readUpDownBars(group.getUpDownBars(), groupElement.getEffectList(), formatSettings);
					// Each optional value below is copied only when its element is present, so an
					// absent element leaves whatever the freshly created group already holds.
					if (groupElement.getPattern() != null)
					{
						group.setFirstSliceAngle(groupElement.getPattern().getIntValue());
					}
					if (groupElement.getGradient() != null)
					{
						group.setDoughnutHoleSize(groupElement.getGradient().getIntValue());
					}
					if (groupElement.getGeometry() != null)
					{
						group.setOverlap(groupElement.getGeometry().getIntValue());
					}
					if (groupElement.getHyperlink() != null)
					{
						group.setSecondPieSize(groupElement.getHyperlink().getIntValue());
					}
					if (groupElement.getBodyProps() != null)
					{
						settings.setBodyPropsValue(groupElement.getBodyProps().getIntValue());
					}
					if (groupElement.getTableStyle() != null)
					{
						settings.setTableStyleValue(groupElement.getTableStyle().getIntValue());
					}
					if (groupElement.getTableCell() != null)
					{
						group.setPieSplitPosition(groupElement.getTableCell().getIntValue());
					}
					if (groupElement.getTableRow() != null)
					{
						group.setPieSplitBy(groupElement.getTableRow().getIntValue());
					}
					if (groupElement.getTextProps() != null)
					{
						group.setColorVaried(groupElement.getTextProps().getIntValue());
					}
					if (groupElement.getColorMap() != null)
					{
						// The raw integer passes through BitOps.wrapIndex with 10, the same
						// conversion applied to the run-style entries after the series loop.
						settings.setColorMapValue(BitOps.wrapIndex(groupElement.getColorMap().getIntValue(), 10));
					}
					// Unlike the optional values above, these two are assigned without a null
					// check.
					settings.setTextStyle(groupElement.getTextStyle());
					settings.setFillProps(groupElement.getFillProps());
				}
				else
				{
					// Later series reuse the group captured from the first series rather than
					// creating a new one.
					chartSeries = ((ChartSeriesCollection2)chartData.getSeriesCollection()).addSeriesToGroup(seriesIndex, group, fullyBound);
				}
				// Loading runs only after the group exists, so the series is already attached to
				// its group when its data is read.
				SeriesConverter.loadSeries(chartSeries, series, dataSource, groupElement, context);

				// Series register in the shape map under their index. A repeated index clears the
				// whole map, and once it is null every later series skips registration.
				if (context.getShapeMap() != null)
				{
					if (!context.getShapeMap().containsKey(series.getIndex().getIntValue()))
					{
						context.getShapeMap().addItem(Long.valueOf(series.getIndex().getIntValue()), chartSeries);
					}
					else
					{
						// duplicate series index: the map can no longer be trusted
						context.setShapeMap(null);
					}
				}

				// Each category list is filled only while it is still empty, so it comes from the
				// first series on that axis. For example, with three primary-axis series only the
				// first one's category text is read.
				if (chartSeries.getPlotOnSecondAxis())
				{
					if (!chartData.getUseSecondaryCategories())
					{
						chartData.setUseSecondaryCategories(true);
					}
					if (chartData.getSecondaryCategories().size() == 0)
					{
						CategoryDataWriter.fillFromDataSource(chartData.getSecondaryCategories(), series.getCategoryText(), dataSource);
					}
				}
				else if (chartData.getPrimaryCategories().size() == 0)
				{
					CategoryDataWriter.fillFromDataSource(chartData.getPrimaryCategories(), series.getCategoryText(), dataSource);
				}
			}

			// Run-style entries are appended only when a group was actually created for this
			// element; each is converted with the same wrapIndex call used for the color map.
			if (group != null && groupElement.getRunStyle() != null)
			{
				for (IntElement entry : groupElement.getRunStyle().getEntries())
				{
					group.getSeriesIndices().add(BitOps.wrapIndex(entry.getIntValue(), 10));
				}
			}
		}

		// Runs after all groups have been read, because secondary categories may be filled by a
		// series from any group.
		syncSecondaryCategories(chartData);

		// The category context is switched off when the primary categories have more than one
		// grouping level, and on for one level or none.
		if (chartData.getPrimaryCategories().getGroupingLevelCount() > 1)
		{
			BitOps.castTo(chartData, ChartCategoryContext.class).setActive(false);
		}
		else
		{
			BitOps.castTo(chartData, ChartCategoryContext.class).setActive(true);
		}
	}

	// Drops the secondary categories when they are identical to the primary ones.
	private static void syncSecondaryCategories(ChartDataModel chartData)
	{
		// Nothing happens unless secondary categories are in use. The flag starts true and each
		// mismatch test below can turn it false.
		if (chartData.getUseSecondaryCategories())
		{
			boolean i = true;

			// When both lists are cell-based, differing addresses already make them unequal.
			if (chartData.getPrimaryCategories().getUseCells() && chartData.getSecondaryCategories().getUseCells() && !StringUtil.isEqual(((ChartCategoryList)chartData.getPrimaryCategories()).getAddress(), ((ChartCategoryList)chartData.getSecondaryCategories()).getAddress()))
			{
				i = false;
			}

			// A differing cell flag or length also makes them unequal, which guards the index loop
			// below against running past the shorter list.
			if (chartData.getPrimaryCategories().getUseCells() != chartData.getSecondaryCategories().getUseCells() || chartData.getPrimaryCategories().size() != chartData.getSecondaryCategories().size())
			{
				i = false;
			}

			if (i)
			{
				// Values are compared position by position with the != operator, and the first
				// mismatch ends the check. Two empty lists skip the loop and count as identical.
				for (int i1 = 0;i1 < chartData.getPrimaryCategories().size();i1++)
				{
					if (chartData.getPrimaryCategories().getCategory(i1).getValue() != chartData.getSecondaryCategories().getCategory(i1).getValue())
					{
						i = false;
						break;
					}
				}
			}

			// Identical lists are merged by clearing the secondary list and turning the flag off,
			// so the chart falls back to its primary categories.
			if (i)
			{
				chartData.getSecondaryCategories().clear();
				chartData.setUseSecondaryCategories(false);
			}
		}
	}

	/**
	 * Requires non-null chart data and a write context whose part is set. Each group writes into
	 * the document element chosen for its type, so groups that map to the same element name write
	 * into the same element.
	 */
	public static void updateSeriesData(IChart chart, ChartDocument document, ChartWriteContext writeContext)
	{
		ChartDataModel chartData = chart.getChartData();
		DataSource dataSource = chartData.getDataSource();
		PresentationExportContext exportContext = writeContext.getPart().getContext();
		ElementBase typeElement;
		int i;

		if (chartData.getChartGroups().size() > 0)
		{
			Iterator iterator = chartData.getChartGroups().iterator();
			while (iterator.hasNext())
			{
				ChartGroup2 group = (ChartGroup2)iterator.next();
				ChartGroupSettings settings = group.getSettings();
				// The variant is chosen from the group type and the type of the group's first
				// series, so every group reaching this point must hold at least one series.
				typeElement = newChartTypeElement(group.getType(), group.getSeriesCollection().getItem(0).getType(), document);

				for (ChartSeries3 chartSeries : group.getSeriesCollection())
				{
					// Each series gets a fresh series element created on the type element for that
					// series' type.
					SeriesConverter.saveSeries(chartSeries, typeElement.createSeriesElement(chartSeries.getType()), typeElement, dataSource, writeContext);
				}

				// Line formats are written only when the group has those lines and the chosen
				// element offers the matching factory.
				if (group.hasDropLines() && typeElement.getRunPropsFactory() != null)
				{
					ShapeFillApplier.applyEffects(group.getDropLinesFormat(), typeElement.getRunPropsFactory().getTarget(), exportContext);
				}
				if (group.hasHiLowLines() && typeElement.getEndPropsFactory() != null)
				{
					ShapeFillApplier.applyEffects(group.getHiLowLinesFormat(), typeElement.getEndPropsFactory().getTarget(), exportContext);
				}
				if (group.hasSeriesLines() && typeElement.getTabFactory() != null)
				{
					ShapeFillApplier.applyEffects(group.getSeriesLinesFormat(), typeElement.getTabFactory().getTarget(), exportContext);
				}
				// From here on, each group value is written only when the chosen element provides
				// a factory for it; types without that sub-element simply skip it.
				if (typeElement.getBlipBFactory() != null)
				{
					typeElement.getBlipBFactory().getValueNode().setVal(group.getGapWidth());
				}
				if (typeElement.getBlipAFactory() != null)
				{
					typeElement.getBlipAFactory().getValueNode().setVal(group.getGapDepth());
				}
				if (typeElement.getEffectListFactory() != null)
				{
					UpDownBarsHelper.writeUpDownBars(group.getUpDownBars(), typeElement.getEffectListFactory(), exportContext);
				}
				if (typeElement.getPatternFactory() != null)
				{
					typeElement.getPatternFactory().getAngleNode().setVal(group.getFirstSliceAngle());
				}
				if (typeElement.getGradientFactory() != null)
				{
					typeElement.getGradientFactory().getHoleSizeNode().setVal(group.getDoughnutHoleSize());
				}
				if (typeElement.getGeometryFactory() != null)
				{
					typeElement.getGeometryFactory().getOverlapNode().setVal(group.getOverlap());
				}
				if (typeElement.getHyperlinkFactory() != null)
				{
					typeElement.getHyperlinkFactory().getSecondPieSizeNode().setValue(group.getSecondPieSize());
				}
				if (typeElement.getBodyPropsFactory() != null)
				{
					typeElement.getBodyPropsFactory().getBoolNode().setVal(settings.getBodyPropsValue());
				}
				// Table style is omitted while it is ChartValueKind.DEFAULT, and split position is
				// omitted while it equals 2.
				if (typeElement.getTableStyleFactory() != null && settings.getTableStyleValue() != ChartValueKind.DEFAULT)
				{
					typeElement.getTableStyleFactory().getSplitTypeNode().setValue(settings.getTableStyleValue());
				}
				if (typeElement.getTableCellFactory() != null && group.getPieSplitPosition() != 2)
				{
					typeElement.getTableCellFactory().getSplitPositionNode().setVal(group.getPieSplitPosition());
				}
				if (typeElement.getTableRowFactory() != null)
				{
					typeElement.getTableRowFactory().getSplitByNode().setValue(group.getPieSplitBy());
				}
				// Each stored index is translated through the category map of the group's first
				// series and then BitOps.wrapFlag with 9 before it is written into the custom
				// split.
				if (group.getSeriesIndices().size() > 0)
				{
					CustomSplit customSplit = typeElement.getRunStyleFactory().getCustomSplit();

					for (SeriesIndex index : group.getSeriesIndices())
					{
						customSplit.getSplitNode().getPointNode().setValue(BitOps.wrapFlag(group.getSeriesCollection().getItem(0).getCategoryMap().getKey(index), 9));
					}
				}
				if (typeElement.getTextPropsFactory() != null)
				{
					typeElement.getTextPropsFactory().getBoolNode().setVal(group.isColorVaried());
				}
				if (typeElement.getColorMapFactory() != null)
				{
					typeElement.getColorMapFactory().getIndexNode().setVal(BitOps.wrapFlag(settings.getColorVariation(), 9));
				}
				if (typeElement.getFontRef() != null)
				{
					typeElement.getFontRef().apply(settings.getFontRefValue());
				}
				if (typeElement.getFillFactory() != null)
				{
					typeElement.getFillFactory().assign(settings.getMinorGridlines());
				}

				// When the element offers group-level data labels, every show flag is set to
				// false.
				if (typeElement.getLineFactory() != null)
				{
					DataLabels dataLabels = typeElement.getLineFactory().getDataLabels();
					dataLabels.getShowLegendKey().getBoolNode().setVal(false);
					dataLabels.getShowValue().getBoolNode().setVal(false);
					dataLabels.getShowCategoryName().getBoolNode().setVal(false);
					dataLabels.getShowSeriesName().getBoolNode().setVal(false);
					dataLabels.getShowPercent().getBoolNode().setVal(false);
					dataLabels.getShowBubbleSize().getBoolNode().setVal(false);
					dataLabels.getShowLeaderLines().getBoolNode().setVal(false);
				}

				// Chooses the primary or secondary axis pair from the group's own flag; the order
				// of the returned array must match the order of the element's axis-id children.
				AxisNodeBase[] axes = getAxesForType(group.getType(), group.getPlotOnSecondAxis(), chart.getHost());

				for (i = 0;i < axes.length;i++)
				{
					ChartAxis axis = (ChartAxis)axes[i];

					// Axis ids go either into a single id node, written as 0 for a null axis, or
					// into one child per axis. An element with neither form makes the type
					// unusable, and InvalidElementException is thrown.
					if (typeElement.getFirstChildFactory() != null)
					{
						typeElement.getFirstChildFactory().getIdNode().setValue((axis == null) ? 0 : axis.getLayoutCache().getCacheIndex());
					}
					else if (typeElement.getAllChildren().length > 0)
					{
						// The child count must equal the number of axes for the type; for example,
						// a 3D bar group needs exactly three children.
						Check.require(axes.length == typeElement.getAllChildren().length);
						typeElement.getAllChildren()[i].setValue(axis.getLayoutCache().getCacheIndex());
					}
					else
					{
						throw new InvalidElementException();
					}
				}
			}
		}
		else
		{
			// Without groups, the group type is derived from the chart type, only the primary axes
			// are used, and no series are written.
			typeElement = newChartTypeElement(AxisTypes.getAxisType(chart.getType()), chart.getType(), document);
			AxisNodeBase[] axes = getAxesForType(AxisTypes.getAxisType(chart.getType()), false, chart.getHost());

			for (i = 0;i < axes.length;i++)
			{
				ChartAxis axis = (ChartAxis)axes[i];

				if (typeElement.getFirstChildFactory() != null)
				{
					typeElement.getFirstChildFactory().getIdNode().setValue((axis == null) ? 0 : axis.getLayoutCache().getCacheIndex());
				}
				else if (typeElement.getAllChildren().length > 0)
				{
					typeElement.getAllChildren()[i].setValue(axis.getLayoutCache().getCacheIndex());
				}
				else
				{
					throw new InvalidElementException();
				}
			}
		}
	}

	/**
	 * Fetches the chart-type element from the document root by its child name and sets the variant
	 * values that tell apart the group types sharing one element. For example, types 7 to 12 all
	 * use barChart and differ only in the text-body and bar-shape values. The named child is
	 * expected to be present.
	 */
	private static ElementBase newChartTypeElement(int groupType, int chartType, ChartDocument document)
	{
		switch (groupType)
		{
			// Types 0 and 1 share one element and differ only in the vary-colors value written.
			case 0:
			{
				PieChart pieChart = (PieChart)document.getRoot().findChild("ofPieChart").getElement();
				pieChart.getVaryColorsNode().setVal(2);
				return pieChart;
			}
			case 1:
			{
				PieChart pieChart = (PieChart)document.getRoot().findChild("ofPieChart").getElement();
				pieChart.getVaryColorsNode().setVal(1);
				return pieChart;
			}
			case 2:
				return (DoughnutChart)document.getRoot().findChild("doughnutChart").getElement();
			case 3:
				return (PieChart2)document.getRoot().findChild("pieChart").getElement();
			case 4:
				return (AreaChart)document.getRoot().findChild("areaChart").getElement();
			case 5:
			{
				AreaChart areaChart = (AreaChart)document.getRoot().findChild("areaChart").getElement();
				areaChart.getGrouping().getModeNode().setVal(1);
				return areaChart;
			}
			case 6:
			{
				AreaChart areaChart = (AreaChart)document.getRoot().findChild("areaChart").getElement();
				areaChart.getGrouping().getModeNode().setVal(3);
				return areaChart;
			}
			case 7:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(1);
				barChart.getBarShape().getShapeNode().setVal(2);
				return barChart;
			}
			case 8:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(1);
				barChart.getBarShape().getShapeNode().setVal(4);
				return barChart;
			}
			case 9:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(1);
				barChart.getBarShape().getShapeNode().setVal(1);
				return barChart;
			}
			case 10:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(2);
				barChart.getBarShape().getShapeNode().setVal(2);
				return barChart;
			}
			case 11:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(2);
				barChart.getBarShape().getShapeNode().setVal(4);
				return barChart;
			}
			case 12:
			{
				BarChart barChart = (BarChart)document.getRoot().findChild("barChart").getElement();
				barChart.getTextBody().setVal(2);
				barChart.getBarShape().getShapeNode().setVal(1);
				return barChart;
			}
			case 13:
			{
				LineChart lineChart = (LineChart)document.getRoot().findChild("lineChart").getElement();
				lineChart.getMarkerNode().setVal(2);
				return lineChart;
			}
			case 14:
			{
				LineChart lineChart = (LineChart)document.getRoot().findChild("lineChart").getElement();
				lineChart.getMarkerNode().setVal(3);
				return lineChart;
			}
			case 15:
			{
				LineChart lineChart = (LineChart)document.getRoot().findChild("lineChart").getElement();
				lineChart.getMarkerNode().setVal(1);
				return lineChart;
			}
			case 16:
			{
				RadarChart radarChart = (RadarChart)document.getRoot().findChild("radarChart").getElement();
				radarChart.getRadarStyle().setVal(1);
				return radarChart;
			}
			case 17:
			{
				RadarChart radarChart = (RadarChart)document.getRoot().findChild("radarChart").getElement();
				radarChart.getRadarStyle().setVal(3);
				return radarChart;
			}
			// The four stock types share one element and set no variant value.
			case 18:
			case 19:
			case 20:
			case 21:
				return (StockChart)document.getRoot().findChild("stockChart").getElement();
			case 22:
			{
				ScatterChart scatterChart = (ScatterChart)document.getRoot().findChild("scatterChart").getElement();
				scatterChart.getScatterStyle().setValue(3);
				return scatterChart;
			}
			case 23:
			{
				ScatterChart scatterChart = (ScatterChart)document.getRoot().findChild("scatterChart").getElement();
				scatterChart.getScatterStyle().setValue(6);
				return scatterChart;
			}
			case 24:
				return (Area3DChart)document.getRoot().findChild("area3DChart").getElement();
			case 25:
			{
				Area3DChart area3DChart = (Area3DChart)document.getRoot().findChild("area3DChart").getElement();
				area3DChart.getGrouping().getModeNode().setVal(3);
				return area3DChart;
			}
			case 26:
			{
				Area3DChart area3DChart = (Area3DChart)document.getRoot().findChild("area3DChart").getElement();
				area3DChart.getGrouping().getModeNode().setVal(1);
				return area3DChart;
			}
			case 27:
			{
				Line3DChart line3DChart = (Line3DChart)document.getRoot().findChild("line3DChart").getElement();
				line3DChart.getMarkerNode().setVal(2);
				return line3DChart;
			}
			case 28:
				return (Pie3DChart)document.getRoot().findChild("pie3DChart").getElement();
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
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
			case 46:
			case 47:
			{
				// bar direction, grouping and shape come from the chart type table
				BarChartGroupData bar3DChart = (BarChartGroupData)document.getRoot().findChild("bar3DChart").getElement();
				// Here chartType, not groupType, selects the table entry, and direction, grouping
				// and shape are each read from that same entry.
				bar3DChart.getTextBody().setVal(((ChartTypeTable.Entry)ChartTypeTable.getEntries().get_Item(chartType)).getBarDir());
				bar3DChart.getBarShape().getShapeNode().setVal(((ChartTypeTable.Entry)ChartTypeTable.getEntries().get_Item(chartType)).getGrouping());
				bar3DChart.getShapeFactory().getShapeValueNode().setValue(((ChartTypeTable.Entry)ChartTypeTable.getEntries().get_Item(chartType)).getShape());
				return bar3DChart;
			}
			case 48:
				return (SurfaceChart)document.getRoot().findChild("surfaceChart").getElement();
			case 49:
			{
				SurfaceChart surfaceChart = (SurfaceChart)document.getRoot().findChild("surfaceChart").getElement();
				surfaceChart.getWireframeNode().getBoolNode().setVal(true);
				return surfaceChart;
			}
			case 50:
				return (Surface3DChart)document.getRoot().findChild("surface3DChart").getElement();
			case 51:
			{
				Surface3DChart surface3DChart = (Surface3DChart)document.getRoot().findChild("surface3DChart").getElement();
				surface3DChart.getWireframeNode().getBoolNode().setVal(true);
				return surface3DChart;
			}
			case 52:
				return (BubbleChart)document.getRoot().findChild("bubbleChart").getElement();
			// Any group type outside 0 to 52 throws, the same range getAxesForType accepts.
			default:
			{
				throw new InvalidElementException();
			}
		}
	}

	/**
	 * Returns no axes for types 0 to 3 and 28, and two for types 4 to 23 and 52. Types 24 to 27
	 * and 29 to 51 add the host's series axis as a third entry. Types 7 to 9 and 39 to 47 put the
	 * cross axis before the main axis.
	 */
	private static AxisNodeBase[] getAxesForType(int groupType, boolean secondary, ChartHost host)
	{
		AxisNodeBase axis;
		AxisNodeBase crossAxis;

		// The secondary flag selects only the main and cross axes; the series axis always comes
		// from the host's single getSeriesAxis.
		if (!secondary)
		{
			axis = host.getPrimaryAxis();
			crossAxis = host.getPrimaryCrossAxis();
		}
		else
		{
			axis = host.getSecondaryAxis();
			crossAxis = host.getSecondaryCrossAxis();
		}

		switch (groupType)
		{
			case 0:
			case 1:
				return new AxisNodeBase[0];
			case 2:
				return new AxisNodeBase[0];
			case 3:
				return new AxisNodeBase[0];
			case 4:
			case 5:
			case 6:
				return new AxisNodeBase[] {axis, crossAxis};
			case 7:
			case 8:
			case 9:
				return new AxisNodeBase[] {crossAxis, axis};
			case 10:
			case 11:
			case 12:
				return new AxisNodeBase[] {axis, crossAxis};
			case 13:
			case 14:
			case 15:
				return new AxisNodeBase[] {axis, crossAxis};
			case 16:
			case 17:
				return new AxisNodeBase[] {axis, crossAxis};
			case 18:
			case 19:
			case 20:
			case 21:
				return new AxisNodeBase[] {axis, crossAxis};
			case 22:
			case 23:
				return new AxisNodeBase[] {axis, crossAxis};
			case 24:
			case 25:
			case 26:
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			case 27:
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			case 28:
				return new AxisNodeBase[0];
			case 29:
			{
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			}
			case 30:
			case 31:
			case 32:
			{
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			}
			case 33:
			case 34:
			case 35:
			{
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			}
			case 36:
			case 37:
			case 38:
			{
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			}
			case 39:
			case 40:
			case 41:
			{
				return new AxisNodeBase[] {crossAxis, axis, host.getSeriesAxis()};
			}
			case 42:
			case 43:
			case 44:
			{
				return new AxisNodeBase[] {crossAxis, axis, host.getSeriesAxis()};
			}
			case 45:
			case 46:
			case 47:
			{
				return new AxisNodeBase[] {crossAxis, axis, host.getSeriesAxis()};
			}
			case 48:
			case 49:
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			case 50:
			case 51:
				return new AxisNodeBase[] {axis, crossAxis, host.getSeriesAxis()};
			case 52:
				return new AxisNodeBase[] {axis, crossAxis};
			// Unknown types throw rather than return an empty array, so a caller can't write a
			// type element with no axis ids by mistake.
			default:
				throw new InvalidElementException();
		}
	}
}
