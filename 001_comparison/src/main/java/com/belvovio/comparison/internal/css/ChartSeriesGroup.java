package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.engine.document.model.internal.IndexedValues;
import com.belvovio.comparison.internal.engine.document.model.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

/**
 * Groups chart series and caches values derived from them: visible series, primary series, axes,
 * style, format and maximum point count. Each cache stays null, or -1, until first read.
 */
abstract class ChartSeriesGroup
	implements Clearable, Cloneable
{
	private ConnectorList connectorList;

	private BorderedBlockRenderer renderer;
	/**
	 * -1 means not yet computed. getMaxPointCount fills it lazily, and recalculateValues resets
	 * it.
	 */
	private int maxPointCount = -1;
	private DiagramSheet chartContext;
	private int axisIndex;
	private FormatProperties formatProperties;

	private ChartElement secondaryAxis;
	private ChartElement tertiaryAxis;
	private ChartElement primaryAxis;

	private ChartSeries primarySeries;
	private StyleDocument chartStyle;
	private ArrayList<ChartSeries> seriesList;
	/**
	 * -1 means unresolved. getSeriesKind then falls back to getSubKind.
	 */
	private int seriesKind = -1;

	/** Forwards the given code and text to the chart context, if any. @param id the code. @param msg the text. */
	final void applyProperty(int id, String msg)
	{
		// if current chart exists,
		if (this.chartContext != null)
		{
			// pass the specified message with its id.
			this.chartContext.logMessage(id, msg);
		}
	}

	/** Stores the given index for the next axis and returns the resulting axis number. @param index the value stored for the current axis. @return the axis number. */
	final int resolveAxisType(int index)
	{
		// Each call handles the next axis in turn: the first call sets x, the second y, the third
		// z. A fourth call throws.
		int result = 0;
		switch (this.axisIndex)
		{
			case 0:
				// x axis.
				result = this.getSeriesKind() == 42 ? 2 : 1;
				// set x axis index.
				this.getSeriesFormat().setRaw(0, index);
				break;
			case 1:
				// set y axis index.
				this.getSeriesFormat().setRaw(1, index);
				result = 2;
				break;
			case 2:
				// if current series is trend line,
				if (this.isTrendLine())
				{
					// A trend line never stores a z index on the third call. It returns 2 for
					// series kind 38 and 0 otherwise.
					if (this.getSeriesKind() == 38)
						result = 2;
					break;
				}
				// set z axis index.
				this.getSeriesFormat().setRaw(2, index);
				result = 3;
				break;
			default:
				// throw error if axis index is more then 3.
				throw new IllegalArgumentException("there cannot be more than 3 axis.");
		}
		// The counter advances on every non-throwing call, including the trend-line branch.
		this.axisIndex++;
		return result;
	}

	/** Sets the containing chart to the given chart context. @param chartContext the chart context to set. */
	final void setChartContext(DiagramSheet chartContext)
	{
		this.chartContext = chartContext;
	}

	/** Applies visibility property to primary axis of the current series group. */
	final void applyVisibility(boolean value)
	{
		// if primary axis is not null and is a series type,
		if (this.getPrimaryAxis() != null && this.getPrimaryAxis().isSeriesType())
		{
			// apply visibility value to series.
			this.getPrimaryAxis().getProperties().setFlag(2, value);
		}
	}

	/** Resolves the series kind from the first series. */
	final void resolveFirstSeriesKind() {
		// Resolves only once, and only when at least one series exists. Kind 39 is folded into 38.
		if (this.seriesKind == -1 && this.connectorList != null && this.connectorList.getItems().size() != 0) {
			// get first series' connector type.
			seriesKind = this.connectorList.get(0).getKindCode();
			if (this.seriesKind == 39)
				this.seriesKind = 38;
		}
	}

	/** Recalculates the values of the series. */
	private void recalculateValues() {
		// nothing to compute for an incomplete group.
		if (this.isIncomplete())
			return;
		// Runs before the value-mode check, so gaps are filled even when no values are
		// accumulated.
		interpolateSeries();

		// values are only accumulated in value modes.
		if (!this.isValueMode())
			return;

		// Forces the point count to be recomputed from the current series before the buffers are
		// sized.
		maxPointCount = -1;
		double[] seriesValues = ChartCalculator.collectSeriesValues(this);
		// Running totals per point are shared across all series. Each series therefore receives
		// the cumulative sum of itself and every series before it, in collection order.
		double[] positiveValues = new double[Math.max(0, getMaxPointCount())];
		double[] negativeValues = new double[Math.max(0, getMaxPointCount())];
		// for each series of current chart,
		for (ChartSeries currentSeries : getSeriesCollection()) {
			// if current series type is value,
			if ((currentSeries.getValues().getKind() == 2)) {
				accumulateValues(currentSeries, negativeValues, positiveValues, seriesValues);
				// resize points cache.
				currentSeries.getValues().getValueSet().resize(this.getMaxPointCount());
			}
		}
	}

	private void accumulateValues(ChartSeries currentSeries, double[] negativeValues, double[] positiveValues, double[] seriesValues) {
		// normalize series values.
		ParagraphNode currentSeriesValues = currentSeries.getValues();
		double currentSeriesPointValue;
		// for each point in current series,
		for (int pointIndex = 0; pointIndex < this.getMaxPointCount(); pointIndex++) {
			// get point value.
			ContentItem valueObj = currentSeriesValues.getValueSet().getValueAt(pointIndex);
			boolean hasPointValue = valueObj != null && (valueObj.getItemType() == 2);
			String categoryLabel = null;
			if (hasPointValue) {
				categoryLabel = ((DoubleValueNode) valueObj).getLabel();
				// Missing, non-value or NaN points contribute 0 to the running total.
				currentSeriesPointValue = (hasPointValue && !Double.isNaN(valueObj.getValue())) ? valueObj.getValue() : 0;
			}
			else
			{
				currentSeriesPointValue = 0;
			}
			// if current point value is negative and stacking is percent stacking,
			// then use negative value index cache, else use positive value index cache.
			double[] wrappedDoubles = currentSeriesPointValue < 0 && this.isPercentStacked() ? negativeValues : positiveValues;

			wrappedDoubles[pointIndex] += currentSeriesPointValue;
			// Example: series values 2 then 3 at one point, with seriesValues 5 there, store 0.4
			// and then 1.0. Without averaging they store 2 and 5.
			double normalizedValue = this.isAveraged() ? wrappedDoubles[pointIndex] / seriesValues[pointIndex] : wrappedDoubles[pointIndex];
			// update normalized value.
			currentSeriesValues.getValueSet().add(new DoubleValueNode(pointIndex, normalizedValue, categoryLabel));
		}
	}

	private void interpolateSeries() {
		// Needs a chart context. Type 1 interpolates between known points, type 2 zero-fills gaps,
		// and other types are left unchanged.
		switch (chartContext.getContext().getChartType()) {
			case 1:
				// interpolate missing points for each series.
				ParagraphNode currentSeriesValues;
				ParagraphNode currentSeriesCategories;
				for (ChartSeries currentSeries : getSeriesCollection()) {
					currentSeriesValues = currentSeries.getValues();
					currentSeriesCategories = currentSeries.getCategories();
					// get all series' points.
					IndexedValues<ContentItem> currentSeriesPoints = collectPoints(currentSeries);
					// interpolate missing points of current series.
					for (int i = 0; i < currentSeriesPoints.getCount() - 1; i++) {
						int pr = currentSeriesPoints.getKeyAt(i);
						int nextPr = currentSeriesPoints.getKeyAt(i + 1);
						// the start and end points.
						ContentItem firstCategoryValue = currentSeriesCategories.getItem(pr);
						ContentItem firstValue = currentSeriesValues.getItem(pr);
						ContentItem nextCategoryValue = currentSeriesCategories.getItem(nextPr);
						ContentItem nextValue = currentSeriesValues.getItem(nextPr);
						// A pair is skipped when either end lacks a category or a value.
						if (ContentItem.isMissing(firstCategoryValue) || ContentItem.isMissing(firstValue) || ContentItem.isMissing(nextCategoryValue) || ContentItem.isMissing(nextValue))
							continue;
						// pack category and value of both points.
						long startPointData = FloatBits.packFloats((float) firstCategoryValue.getValue(), (float) firstValue.getValue());
						long endPointData = FloatBits.packFloats((float) nextCategoryValue.getValue(), (float) nextValue.getValue());
						fillIntermediatePoints(pr, nextPr, currentSeriesCategories, startPointData, endPointData, currentSeries.getValues());
					}
				}
				break;
			case 2:
				fillMissingPoints();
				break;
		}
	}

	/**
	 * Fills only indices strictly between the two points. Adjacent points produce nothing.
	 */
	private static void fillIntermediatePoints(int pr, int nextPr, ParagraphNode category, long startPointData, long endPointData, ParagraphNode values) {
		// compute and fill the values of all the intermediate points.
		for (int j = pr + 1; j < nextPr; j++) {
			// get the category of the current point.
			ContentItem x1 = category.getItem(j);
			// A point with no category has no position to interpolate at, so it is left empty.
			if (x1 == null)
				continue;
			// interpolate between the start point and the end point at the current category.
			double v = x1.getValue();
			long color = ChartCalculator.interpolateColor(startPointData, endPointData, v);
			// set interpolated value to current point.
			values.getValueSet().add(new GapNode(j, FloatBits.toDouble(color), false));
		}
	}

	/**
	 * Keys are point indices, inserted in ascending order, with null points omitted.
	 */
	private static IndexedValues<ContentItem> collectPoints(ChartSeries series) {
		IndexedValues<ContentItem> points = new IndexedValues<>();
		// for each point of current series,
		for (int pi = 0; pi < series.getPointCount(); pi++) {
			// get the value of current point.
			ContentItem point = series.getValues().getItem(pi);
			if (point != null)
				// record the value and its index.
				points.put(pi, point);
		}
		return points;
	}

	/** Fill missing points of the current series. */
	private void fillMissingPoints() {
		ParagraphNode currentSeriesValues;
		for (ChartSeries currentSeries : this.getSeriesCollection()) {
			currentSeriesValues = currentSeries.getValues();
			for (int i = 0; i < currentSeries.getPointCount(); i++) {
				ContentItem point = currentSeriesValues.getItem(i);
				if (point == null) {
					// Every null point in range becomes a gap with value 0.0.
					currentSeriesValues.getValueSet().add(new GapNode(i, 0.0, false));
				}
			}
		}
	}

	/** Passes the element to the renderer. */
	final void loadElement(ChartSource chartController, AxisContext axisController)
		throws Exception
	{
		// The renderer exists only after initLayout. These four methods depend on that.
		renderer.renderBlock(chartController, axisController);
	}

	/** Dispatches the element to the renderer. */
	final void readElement(ChartWriter chartManager, AxisContext axisManager)
		throws Exception
	{
		renderer.renderDispatch(chartManager, axisManager);
	}

	/** Applies the renderer style to the element. */
	final void writeElement(ChartWriter chartManager, AxisContext axisManager)
		throws Exception
	{
		renderer.applyStyle(chartManager, axisManager);
	}

	/** Flushes the deferred work of the renderer. */
	final void finalizeData() throws Exception {
		renderer.flushDeferred();
	}

	/** Recalculates the values and creates the renderer. */
	final void initLayout() {
		// Values must be final before the renderer is built from this group.
		recalculateValues();
		// create new renderer for current series group.
		renderer = NodeComparerHelper.createRenderer(this);
	}

	abstract int getKind();

	abstract int getSubKind();

	/** Returns a value indicating whether current series group has a single axis. */
	boolean hasSingleAxis() {
		ConnectorList sc = this.getSeriesCollection();
		// if current chart has only one series, it is hidden or has legend, and kind of current series is not 41,
		// then it has only a single axis.
		if (sc.getItems().size() == 1 && (getPrimarySeries() != null) && (getPrimarySeries().getOptions().isHidden() || hasLegend()) && (getSeriesKind() != 41))
			return true;

		return false;
	}

	/** Returns associated diagram sheet. */
	final DiagramSheet getChartContext() {
		return this.chartContext;
	}

	/** Returns the document style. */
	final StyleDocument getChartStyle() {
		// if current style is null,
		if (chartStyle == null) {
			// if current chart context is not null, and chart data model is not null, then get the parent document style.
			chartStyle = (chartContext != null && this.getDataModel() != null)
				? this.getDataModel().getChartArea().getChartRoot()
				: null;
		}
		return chartStyle;
	}
	/** Sets the document style. */
	final void setChartStyle(StyleDocument chartStyle) {
		this.chartStyle = chartStyle;
	}

	/** Returns the associated chart data model. */
	final DiagramView getDataModel() {
		// Requires a chart context. With none, this throws NullPointerException.
		return this.chartContext.getContext().getDiagramView();
	}

	/** Returns the <b>FormatProperties</b> associated with current series group. */
	final FormatProperties getSeriesFormat() {
		// if current format properties is null,
		if (formatProperties == null) {
			// create new format properties from current style.
			formatProperties = new FormatProperties(this.getChartStyle());
		}
		return formatProperties;
	}

	/** Returns the primary series in current series group. */
	final ChartSeries getPrimarySeries() {
		// Picks the first visible series with categories, or else the first visible series.
		// Returns null when none is visible.
		if (primarySeries == null) {
			// default to the first visible series, prefer the first one with categories.
			primarySeries = this.getSeriesList().size() == 0 ? null : (ChartSeries) this.getSeriesList().get(0);
			for (int i = 0; i < this.getSeriesList().size(); i++) {
				if (!((ChartSeries) this.getSeriesList().get(i)).getCategories().isEmpty()) {
					primarySeries = (ChartSeries) this.getSeriesList().get(i);
					break;
				}
			}
		}
		return primarySeries;
	}

	/** Returns a collection of all series in current series group. */
	final ConnectorList getSeriesCollection() {
		if (connectorList == null)
			connectorList = new ConnectorList(this);
		return connectorList;
	}

	/** Returns the series kind. */
	final int getSeriesKind() {
		return this.seriesKind == -1 ? this.getSubKind() : this.seriesKind;
	}

	/** Returns visible series in current series group list. */
	final ArrayList<ChartSeries> getSeriesList() {
		// Caches only visible series. resetSeries drops this cache.
		if (seriesList == null)
		{
			seriesList = new ArrayList<>();
			// for each chart series,
			for (ChartSeries series : this.getSeriesCollection())
			{
				// if current series is visible,
				if (series.isVisible())
				{
					// append current series to series list.
					ListUtil.addItem(seriesList, series);
				}
			}
		}
		return seriesList;
	}

	/** Resets the series cache. */
	final void resetSeries() {
		seriesList = null;
		primarySeries = null;
	}

	/** Returns the legend flag of the series format. */
	private boolean hasLegend() {
		// The raw value is unboxed, so an unset flag throws NullPointerException.
		return (boolean)this.getSeriesFormat().getRaw(14);
	}

	/** Returns the <b>AxisHolder</b> that is attached to current series group. */
	final AxisHolder getOrCreateAxis() {
		// get current axis holder.
		Object raw = this.getSeriesFormat().getRaw(3);
		if (raw != null)
			return (AxisHolder) raw;
		// A newly created holder is not stored in the format, so each call without a stored one
		// returns a fresh instance.
		return new AxisHolder(this, null);
	}

	/** Returns a value indicating whether current chart has stacking feature. */
	final boolean isStackable() {
		switch (this.getKind())
		{
			case 1:
			case 3:
			case 8:
			case 11:
			case 13:
			case 14:
				return true;
			default:
				return false;
		}
	}

	private boolean isReversed() {
		// if current series group is stackable and current third axis is none,
		return this.isStackable() && (this.getTertiaryAxis() != null && this.getTertiaryAxis().isNone());
	}

	/** Returns a value indicating whether to show primary axis to current series. */
	final boolean hasPrimaryAxis() {
		switch (this.getKind())
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
				return true;
			case 16:
				// trend line.
				return this.getSeriesKind() != 36 &&
					this.getSeriesKind() != 35 && this.getSeriesKind() != 43;
			default:
				return false;
		}
	}

	/** Returns primary axis. */
	final ChartElement getPrimaryAxis() {
		// Resolved only for ConnectorEdge groups. Otherwise the value stays null and is re-checked
		// on every call.
		if (primaryAxis == null && this.hasPrimaryAxis()) {
			ConnectorEdge seriesGroup = TypeCast.cast(this, ConnectorEdge.class);
			if (seriesGroup != null)
				primaryAxis = seriesGroup.getFirstAxis();
		}
		return primaryAxis;
	}

	/** Returns secondary axis. */
	final ChartElement getSecondaryAxis() {
		if (secondaryAxis == null && this.hasPrimaryAxis()) {
			ConnectorEdge seriesGroup = TypeCast.cast(this, ConnectorEdge.class);
			if (seriesGroup != null)
				secondaryAxis = seriesGroup.getSecondAxis();
		}
		return secondaryAxis;
	}

	/** Returns current series's axis. */
	final ChartElement getTertiaryAxis() {
		if (tertiaryAxis == null && this.hasPrimaryAxis()) {
			ShapeGroup seriesGroup = TypeCast.cast(this, ShapeGroup.class);
			if (seriesGroup != null)
				tertiaryAxis = seriesGroup.getAxis();
		}
		return tertiaryAxis;
	}

	/** Returns the calculated maximum point count of each series. */
	final int getMaxPointCount() {
		// With no series the value stays -1, so it is recomputed and returned as -1 each time.
		if (this.maxPointCount < 0) {
			for (ChartSeries current : this.getSeriesCollection()) {
				// compute the maximum point count.
				maxPointCount = Math.max(this.maxPointCount, current.getPointCount());
			}
		}
		return maxPointCount;
	}

	/** Returns whether the series type is doughnut type. */
	final boolean isDoughnut() {
		return this.getKind() == 5;
	}

	/** Returns a value that indicates whether current chart is area like. */
	final boolean isAreaLike() {
		switch (this.getKind())
		{
			case 7:
			case 8:
			case 9:
			case 12:
				return true;
			default:
				return false;
		}
	}

	final boolean isRadar() {
		// get current chart type.
		return this.getKind() == 9;
	}

	/** Returns a value indicating whether current chart is bubble like charts. */
	final boolean isBubbleLike() {
		switch (this.getKind())
		{
			case 6:
			case 15:
				return true;
			default:
				return false;
		}
	}

	final boolean isSurface() {
		// get current chart type.
		return this.getKind() == 13;
	}

	final boolean isStockLike() {
		// get current chart type.
		return this.getKind() == 14;
	}

	final boolean isBoxLike() {
		// get current chart type.
		return this.getKind() == 15;
	}

	/** Returns a value that indicates whether the current chart is column. */
	final boolean isColumn() {
		return this.getKind() == 2;
	}

	/** Returns a value that indicates whether the current series kind is 37, 41 or 42. */
	final boolean isSpecialType() {
		switch (this.getSeriesKind())
		{
			case 37:
			case 41:
			case 42:
				return true;
		}
		return false;
	}

	final boolean isPercentStacked() {
		switch (this.getKind())
		{
			case 10:
			case 11:
				return true;
			default:
				return false;
		}
	}

	/** Returns a value that indicates whether current series group is trend line. */
	final boolean isTrendLine() {
		return this.getKind() == 16;
	}

	/** Returns a value that indicates whether current chart has average feature. */
	final boolean isAveraged() {
		// if current series format minor unit mode is Average,
		if (this.getSeriesFormat().getMinorUnitMode() == 1)
			// it has average feature.
			return true;

		return false;
	}

	final boolean isValueMode() {
		int mode = this.getSeriesFormat().getMinorUnitMode();
		return mode == 1 || mode == 2;
	}

	private boolean isValidKind() {
		switch (this.getKind())
		{
			case 0:
			case 1:
			case 2:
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
				return true;
			case 16:
				return this.isSpecialType();
			default:
				return false;
		}
	}

	/** Returns a value that indicates whether the chart is incomplete. */
	final boolean isIncomplete() {
		// Complete means a valid kind plus either a visible series or series kind 41 or 42.
		return !(this.isValidKind() && (this.getSeriesList().size() != 0 || this.getSeriesKind() == 41 || this.getSeriesKind() == 42));
	}

	/**
	 * Removes all of the series from the chart object.
	 */
	@Override
	public final void clear() {
		// Series are detached one by one before the collection is emptied. Clearing first would
		// leave nothing to detach.
		for (ChartSeries series : this.getSeriesCollection()) {
			removeSeries(series);
		}
		this.getSeriesCollection().clearItems();

		// The primary axis is hidden only when the chart context has no outgoing link to it.
		if (this.getPrimaryAxis() != null && this.getPrimaryAxis().isSeriesType() && !this.chartContext.hasOutgoing(this.getPrimaryAxis()))
		{
			applyVisibility(false);
		}
	}

	private void removeSeries(ChartSeries series) {
		this.removeAxisPoint(series.getIndex());
		this.chartContext.removeConnector(series);
	}

	final int reverseIndex(int index)
	{
		// Example: with 4 visible series, index 0 maps to 3 and 3 maps to 0.
		return this.isReversed() ? this.getSeriesList().size() - index - 1 : index;
	}

	/** Removes the specified axis point. */
	final void removeAxisPoint(int axisIndex) {
		// Only trend lines own plot points. A negative index is ignored.
		if (this.isTrendLine() && axisIndex >= 0) {
			this.getDataModel().getPlotData().removeAt(axisIndex);
		}
	}

	@Override
	public final ArrayList<ChartSeries> getSeriesItems()
	{
		return this.getSeriesCollection().getItems();
	}

	@Override
	public final ChartSeriesGroup getChart()
	{
		return this;
	}

	/**
	 * Makes a shallow clone, then rebinds the parts that point back at the owner. The copy starts
	 * detached from any chart context.
	 */
	ChartSeriesGroup deepCopy()
	{
		// create shallow copy of current series group.
		ChartSeriesGroup dataModel = (ChartSeriesGroup) this.memberwiseClone();
		dataModel.chartContext = null;
		dataModel.seriesList = null;
		dataModel.primarySeries = null;

		if (this.formatProperties != null)
		{
			dataModel.formatProperties = this.formatProperties.copy();
		}
		// A fresh connector list keeps the copy from sharing series storage with the source.
		dataModel.connectorList = new ConnectorList(dataModel);
		for (ChartSeries currentSeries : dataModel.getSeriesCollection())
		{
			currentSeries.setOwner(dataModel);
		}

		// The axis holder lives in the copied format and must point at the copy, not the source.
		AxisHolder currentAxis = (AxisHolder) dataModel.getSeriesFormat().getValue(3);
		if (currentAxis != null)
		{
			currentAxis.attach(dataModel, null);
		}
		// Cleared so the axes are looked up again through the copy.
		dataModel.primaryAxis = null;
		dataModel.secondaryAxis = null;
		dataModel.tertiaryAxis = null;
		return dataModel;
	}

	private Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so super.clone succeeds.
			throw new IllegalStateException(e); // should not happen
		}
	}
}
