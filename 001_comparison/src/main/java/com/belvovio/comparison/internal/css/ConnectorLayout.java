/*
 * Lays out the axis elements of a chart model for each series group that has a primary axis.
 * layout() runs a fixed sequence: every node gets the shared AxisContext, groups are attached to
 * their ends, unbound elements collapse, and each group's ranges are fed into the WeightSet
 * calculators of its resolved source and target while label bounds are computed once. Afterwards
 * default weights are filled, smoothed ranges are snapped, one bounds rectangle is applied to all
 * nodes, and selected elements are relinked in two passes. The model is fetched through the
 * context on every access.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.SizeUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.core.engine.document.internal.ListUtil;
import com.belvovio.comparison.internal.css.AngleUtil;
import com.belvovio.comparison.internal.css.FloatUtils;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;

final class ConnectorLayout
{
	/**
	 * Set to true by flagForReflow when at least one element gets a ReflowHandler; nothing in this
	 * class resets it.
	 */
	boolean adjusted = false;
	/**
	 * Starting rectangle for computeShapeBounds; its height replaces the computed height when the
	 * canvas is default and the group is not stackable.
	 */
	private ByteSource bounds;
	/**
	 * Given to every element through setContext and also the only route to the layout model.
	 */
	private AxisContext layoutContext;

	ConnectorLayout(ByteSource bounds, AxisContext context)
	{
		this.bounds = bounds;
		this.layoutContext = context;
	}

	/**
	 * Order matters: contexts and series are attached before any range is added, applyEdgeWeights
	 * runs after all ranges so it sees their weight counts, and snapRangesToGrid reads weights 0
	 * and 1 that were set earlier.
	 */
	final void layout() throws Exception
	{

		this.assignContext();

		// Becomes true once a resolved source has no layout text but has a label position set;
		// finalizeBounds then resolves collisions.
		boolean hasLabels = false;
		ByteSource labelBounds = ByteSource.EMPTY;

		// Attaches each series group to its source and target elements
		this.attachEdges();

		// Runs before any route is applied, so it only touches unselected, unlocked,
		// label-positioned elements whose series all have empty source ranges.
		collapseUnboundElements();

		for (ChartSeriesGroup shape : layoutModel().getShapes())
		{
			if (shape.hasPrimaryAxis())
			{
				ConnectorEdge edge = (ConnectorEdge)shape;
				// Selected ends are swapped for a replacement only locally; the edge itself keeps
				// its ends until relinkPass rewrites them.
				ChartElement source = this.resolveTarget(edge.getSource());
				ChartElement target = this.resolveTarget(edge.getTarget());

				flagForReflow(source);

				// When the source was replaced, the replacement's category range is copied onto
				// the original element's series, but only with more than one group and for groups
				// that are neither bubble-like nor stackable.
				if (!shape.isBubbleLike() && edge.getSource() != source && !shape.isStackable())
				{
					if (layoutModel().getShapes().size() > 1)
						this.copyEdgeRanges(source, edge.getSource());
				}

				if (!hasLabels && !source.hasLayoutText() && source.isLabelPositionSet())
					hasLabels = true;

				this.applyRoutes(shape, source, target, maxRouteLevel(shape));
				// Bounds are computed once, from the first series group that has a primary axis
				labelBounds = (labelBounds.isEmpty()) ? computeBounds(shape, target, source) : labelBounds;
				target.setFormatting(labelBounds);

				// Box-like groups discard whatever ranges applyRoutes just added to both
				// calculators.
				if (shape.isBoxLike())
				{
					source.getCalculator().reset();
					target.getCalculator().reset();
				}

				// FlagB and FlagC are overwritten by each group sharing this target, so the last
				// one wins; FlagD and FlagE accumulate with OR.
				target.setFlagB(shape.isAveraged());
				target.setFlagC(shape.isValueMode() && !shape.isAveraged());
				target.setFlagD(target.isFlagD() | shape.isStackable());
				target.setFlagE(target.isFlagE() | shape.isSurface());
			}
		}

		applyEdgeWeights();

		// Relinks selected elements that have layout text to their replacements
		this.relinkPass(true);
		snapRangesToGrid();

		// Resolves shape boundaries
		this.finalizeBounds(hasLabels, labelBounds);

		// Relinks the remaining selected elements
		this.relinkPass(false);
	}

	/**
	 * Gives unselected type-2 elements two default weights when their calculator has none, has
	 * exactly two unit weights, or belongs to a value-mode owner whose values are all missing.
	 * Defaults are 0.0 and 1.1; a kind-10 owner that is neither value-mode nor stackable drops the
	 * upper weight to 0.9 if any series has a multi-level value range.
	 */
	private void applyEdgeWeights()
	{
		for (ChartElement element : layoutModel().getNodes())
		{
			if (!element.isSelected() && element.getType() == 2)
			{
				WeightSet ml = element.getCalculator();
				if (ml.getWeights().getCount() == 0 || hasUnitWeights(ml) ||
						allEndsResolved(element))
				{
					double weightFrom = 0.0;
					double weightTo = 1.1;

					if (element.getOwner().getKind() == 10 && !element.getOwner().isValueMode() && !element.getOwner().isStackable())
					{
						for (ChartSeries range : element.getElementList())
						{
							if (range.getValueRange() != null && !range.getValueRange().isEmpty() && range.getValueRange().getValues().isMultiLevel())
							{
								weightTo = 0.9;
								break;
							}
						}
					}

					// Kind 15 replaces both defaults, giving GapNode(0, -0.1) and GapNode(1,
					// 1.25).
					if (element.getOwner().getKind() == 15)
					{
						weightFrom = -0.1;
						weightTo = 1.25;
					}

					ml.setWeight(new GapNode(0, weightFrom));
					ml.setWeight(new GapNode(1, weightTo));
				}
			}
		}
	}

	/**
	 * True only for exactly two weights, each with mode 0 and value equal to 1.0 as a float.
	 */
	private static boolean hasUnitWeights(WeightSet ml)
	{
		if (ml.getWeights().getCount() == 2 &&
				ml.getWeights().get(0).getMode() == 0 && ml.getWeights().get(0).getValue() == (float)1.0 &&
				ml.getWeights().get(1).getMode() == 0 && ml.getWeights().get(1).getValue() == (float)1.0)
			return true;
		return false;
	}

	/**
	 * True only for a value-mode owner and a type-2 element where every item in each non-empty
	 * value range is missing; an element with no series or only empty ranges also returns true.
	 * The loop bound comes from getValues() while items are read from getCache().
	 */
	private static boolean allEndsResolved(ChartElement element)
	{
		if (!element.getOwner().isValueMode())
			return false;
		if (element.getType() == 2)
		{
			for (ChartSeries range : element.getElementList())
			{
				if (!range.getValueRange().isEmpty())
				{
					for (int i = 0; i < range.getValueRange().getValues().getLength(); i++)
					{
						if (!ContentItem.isMissing(range.getValueRange().getCache().getItem(i)))
							return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts from computeShapeBounds, then either restores the full height from the bounds field
	 * (default canvas, non-stackable) or shrinks the height by OverflowCalculator's result when
	 * the model's first item is terminal. Percent-stacked grouping-0 charts on a default canvas
	 * may widen to the bordered page, and the model makes the last adjustment.
	 */
	private ByteSource computeBounds(ChartSeriesGroup series, ChartElement source, ChartElement target) throws Exception
	{
		ByteSource output = TextLayoutHelper.computeShapeBounds(bounds, layoutModel().getCanvas(), layoutContext);
		// Keeps the unadjusted rectangle for the free-space checks below.
		ByteSource prev = output;
		if (hasDefaultCanvas() && !series.isStackable())
		{
			output = new ByteSource(output.getX(), output.getY(), output.getWidth(), bounds.getHeight());
		}
		else if (layoutModel().firstIsTerminal())
		{
			output = ByteSource.resize(output, 0, -OverflowCalculator.compute(output.getWidth(), output.getHeight()));
		}
		if (hasDefaultCanvas() && series.isPercentStacked())
		{
			// Assumes any percent-stacked group here is a ColumnChart; another type would throw
			// ClassCastException.
			if (((ColumnChart) series).getGrouping() == 0)
			{
				// Uses the target parameter when the source has layout text, otherwise the source.
				ChartElement element = source.hasLayoutText() ? target : source;
				element.getCounterpart().setFormatting(output);

				float shift = 0.0f;

				// Label offset plus font size, used as the right-hand shift only when the element
				// needs an offset adjustment and is a stacked axis boundary.
				float pos = element.getLabelOffset();
				float width = element.getFontMetrics().getSize();
				pos += width;

				if (element.needsOffsetAdjust() && element.isStackedAxisBoundary())
				{
					shift = pos ;
				}


				float spaceright = SizeUtil.getWidth(layoutContext.getPageSize()) - prev.getRight()- shift - 25000.0f;
				float spacebottom = Float.intBitsToFloat((int)layoutContext.getPageSize()) - prev.getBottom()- 25000.0f;
				// Falls back to the whole page, less its border, when the shape does not fit
				if (spaceright < 0 || spacebottom < 0)
				{
					// Negative inflation insets the page rectangle by the border thickness on each
					// side; the output keeps its own height.
					ByteSource border = new ByteSource(FloatUtils.packPoint(0, 0), layoutContext.getPageSize());
					border.inflate(-layoutContext.getBorder().thickness, -layoutContext.getBorder().thickness);
					output = new ByteSource(border.getX(), border.getY(), border.getWidth(), output.getHeight());
				}
			}
		}
		output = layoutModel().adjustBounds(series, output, layoutContext, source.hasLayoutText());
		return output;
	}

	/**
	 * Works on the raw edge ends, not on the replacements that resolveTarget would give.
	 */
	private void attachEdges()
	{
		for (ChartSeriesGroup series : layoutModel().getShapes())
		{
			if (series.hasPrimaryAxis())
			{
				ConnectorEdge edge = (ConnectorEdge)series;
				ChartElement source = edge.getSource();
				ChartElement target = edge.getTarget();
				source.attachSeries(series);
				target.attachSeries(series);
				source.setContext(layoutContext);
				target.setContext(layoutContext);
			}
		}
	}

	/**
	 * Hidden series add no ranges.
	 */
	private void applyRoutes(ChartSeriesGroup series, ChartElement source, ChartElement target, int maxLevel)
	{
		for (ChartSeries route : series.getSeriesCollection())
		{
			if (route.isVisible())
			{
				applyRoute(route, source, target, maxLevel);
			}
		}
	}

	private void assignContext()
	{
		for (ChartElement element : layoutModel().getNodes())
		{
			element.setContext(layoutContext);
		}
	}

	/**
	 * With more than one group in the data model, takes the highest routeLevel among groups with a
	 * primary axis whose layout-text status matches this group's; otherwise uses this group alone.
	 * Example: matching groups with levels 3 and 5 give 5.
	 */
	private static int maxRouteLevel(ChartSeriesGroup series)
	{
		int maxLevel = 0;
		if (series.getDataModel() != null && series.getDataModel().getGroups() != null
				&& series.getDataModel().getGroups().size() > 1)
		{
			for (ChartSeriesGroup other : series.getDataModel().getGroups())
			{
				if (other.hasPrimaryAxis() && (
					series == other ||
						series.getPrimaryAxis().hasLayoutText() == other.getPrimaryAxis().hasLayoutText()))
				{
					maxLevel = Math.max(maxLevel, routeLevel(other));
				}
			}
		}
		else
		{
			maxLevel = routeLevel(series);
		}
		return maxLevel;
	}

	/**
	 * Each visible series counts its points, except that a textual multi-level source range paired
	 * with a multi-level value range counts as the smaller level count plus one. Example: 12
	 * points, source 2 levels, value 3 levels gives 3.
	 */
	private static int routeLevel(ChartSeriesGroup series)
	{
		int maxLevel = 0;
		for (ChartSeries route : series.getSeriesCollection())
		{
			if (route.isVisible())
			{
				int level = route.getPointCount();
				if (route.getSourceRange().isTextual() && !route.getSourceRange().isEmpty()
						&& route.getSourceRange().getValues().isMultiLevel() && !route.getValueRange().isEmpty()
						&& route.getValueRange().getValues().isMultiLevel())
				{
					level = Math.min(route.getSourceRange().getValues().getLevelCount(), route.getValueRange().getValues().getLevelCount()) + 1;
				}
				maxLevel = Math.max(maxLevel, level);
			}
		}
		return maxLevel;
	}

	/**
	 * Writes display text into the category and source ranges first. The source calculator gets
	 * the category range only if the source range is non-empty or the calculator is unlocked, and
	 * then only when unlocked, for the first series, or for a secondary series with source type 2.
	 */
	private void applyRoute(ChartSeries route, ChartElement source, ChartElement target, int maxLevel)
	{
		setEndpoint(route.getCategoryRange(), source);
		setEndpoint(route.getSourceRange(), source);
		if (!route.getSourceRange().isEmpty() || !source.getCalculator().isLocked())
		{
			flagCollapsible(source, route);
			if (!source.getCalculator().isLocked() || route.getIndex() == 0 ||
			(route.isSecondary() && route.getSourceRange().getSourceType() == 2))
			{
				source.getCalculator().addRange(route.getCategoryRange(), route.getCategoryFormat(),
					maxLevel);
			}
		}

		setEndpoint(route, target, maxLevel);
		propagateHandles(target, route);
		transferLinks(source, target, route);
	}

	/**
	 * Chart type 41 adds a cumulative range and type 42 a zero-to-maximum range, both at level 2;
	 * other types add the value range at maxLevel when exactly one visible shape exists and the
	 * series is not smoothed, else at its point count.
	 */
	private void setEndpoint(ChartSeries route, ChartElement element, int maxLevel)
	{
		ParagraphNode range = null;
		int rangeLevel = 2;
		if (route.getChartType() == 41)
		{
			range = buildCumulativeRange(route);
		}
		else if (route.getChartType() == 42)
		{
			range = buildMaxRange(route, element);
		}
		else
		{
			rangeLevel = layoutModel().getVisibleShapes().size() == 1 && !route.isSmoothed()
					? maxLevel : route.getPointCount();
			range = route.getValueRange();
		}

		element.getCalculator().addRange(range, route.getValueFormat(),
			rangeLevel);
	}

	/**
	 * The maximum starts at zero, so all-negative values give 0; the element's style is also
	 * pinned to that span. Example: -3, 7, 4 gives 0 to 7.
	 */
	private static ParagraphNode buildMaxRange(ChartSeries route, ChartElement element)
	{
		double maxY = 0.0;
		for (ContentItem item : route.getValueRange().getValues())
		{
			maxY = Math.max(item.getValue(), maxY);
		}

		element.getStyle3().setMinimum(new StyleNode(0.0));
		element.getStyle3().setMaximum(new StyleNode(maxY));

		return buildRange(0, maxY);
	}

	/**
	 * Builds a running total where blank items count as 0 and indices in the break list restart
	 * from their own value. Example: 2, 3, -10 with no breaks gives totals 2, 5, -5, so the range
	 * is -5 to 5; the minimum never rises above 0.
	 */
	private static ParagraphNode buildCumulativeRange(ChartSeries route)
	{
		ArrayList shiftedIndices = route.getStacking().getBreakIndices() == null ? new ArrayList() :
			route.getStacking().getBreakIndices();
		double startY = 0.0;
		double maxY = -Double.MAX_VALUE;
		double minY = 0.0;
		for (int j = 0; j < route.getPointCount(); j++)
		{
			boolean shifted = shiftedIndices.contains(j);
			ContentItem item = route.getValueRange().getValueAt(j);
			double value = (ContentItem.isBlank(item) ? 0.0 : item.getValue()) + (shifted ? 0.0 : startY);
			maxY = Math.max(maxY, value);
			minY = Math.min(minY, value);
			startY = value;
		}

		return buildRange(minY, maxY);
	}

	/**
	 * Wraps the two bounds as a two-item sequence, index 0 the minimum and index 1 the maximum.
	 */
	private static ParagraphNode buildRange(double minY, double maxY)
	{
		CachedTable table = new CachedTable();
		NodeSequence cache = new NodeSequence(2);
		cache.setLength(2);
		cache.addNode(new DoubleValueNode(0, minY));
		cache.addNode(new DoubleValueNode(1, maxY));
		table.setTable(cache);
		return new ParagraphNode(table);
	}

	/**
	 * Selected elements whose owner is neither stackable nor a trend line are replaced by a node
	 * with the same layout-text status (series-type only when the element is a series type with
	 * layout text). The first unselected, non-doughnut match is returned, except that kind-6
	 * owners with layout text keep searching. Otherwise it falls back to the first match with
	 * layout text, the last match without, or null when nothing matches.
	 */
	private ChartElement resolveTarget(ChartElement element)
	{
		if (element.isSelected() && !element.getOwner().isStackable()
			&& !element.getOwner().isTrendLine())
		{
			ChartElement replacement = null;
			for (ChartElement current : layoutModel().getNodes())
			{
				if (current.hasLayoutText() == element.hasLayoutText() &&
					(!element.isSeriesType() || !element.hasLayoutText() ||
					current.isSeriesType()))
				{
					replacement = replacement == null || !element.hasLayoutText()
							? current : replacement;
					if (!current.isSelected() && !current.getOwner().isDoughnut())
					{
						if (element.getOwner().getKind() == 6 && element.hasLayoutText())
						{

						}
						else
						{
							return current;
						}
					}
				}
			}
			return replacement;
		}
		return element;
	}

	/**
	 * Writes the element's display text into the range cache, flagged auto when the paint is
	 * absent or auto. Only series-type elements qualify, and the cache must be kind 2 or the
	 * owner's series kind 42; several label-position cases leave the cache untouched.
	 */
	private static void setEndpoint(ParagraphNode node, ChartElement element)
	{
		if (!element.isSeriesType())
			return;

		if (element.isLabelPositionSet() && node.isTextual())
			return;

		if (element.getLabelPosition() == 2 && !node.isEmpty() && node.getSourceType() == 2 &&
			allValuesUnset(node))
			return;

		if (!node.isEmpty() && (node.getCache().getKind() == 2 || element.getOwner().getSeriesKind() == 42))
		{
			if (element.getLabelPosition() == 0 && node.isTextual() &&
				!element.getOwner().isDoughnut() && element.getPaint() != null &&
				!StringUtil.isNullOrEmpty(element.getPaint().getText()))
			{
				ConnectorList seriesList = element.getOwner().getSeriesCollection();
				if (seriesList.getItems().size() > 0 && !element.getOwner().getSeriesCollection().getAt(0).getSourceRange().isEmpty())
				{
					return;
				}
			}
			node.getCache().setText(element.getDisplayText(), (element.getPaint() == null || element.getPaint().isAuto()));
		}
	}

	/**
	 * Also true for a range with no values.
	 */
	private static boolean allValuesUnset(ParagraphNode node)
	{
		for (ContentItem item : node.getValues())
		{
			if (!ChartHelper.isEmptyValue(item.getValue()))
				return false;
		}
		return true;
	}

	/**
	 * Collapses only label-positioned, unlocked elements fed by a non-empty, non-textual source
	 * range of source type 1.
	 */
	private static void flagCollapsible(ChartElement element, ChartSeries route)
	{
		if (element.isLabelPositionSet()
			&& !element.getCalculator().isLocked()
			&& !route.getSourceRange().isEmpty()
			&& !route.getSourceRange().isTextual()
			&& route.getSourceRange().getSourceType() == 1)
		{
			collapseShape(element);
		}
	}

	private void collapseUnboundElements()
	{
		for (ChartElement element : layoutModel().getNodes())
		{
			if (!element.isSelected() && !element.getCalculator().isLocked()
				&& element.isLabelPositionSet() && allEndsUnbound(element))
			{
				collapseShape(element);
			}
		}
	}

	/**
	 * Applies to non-trend-line elements at label position 0 with no position set, an unlocked
	 * calculator, paint text, a non-doughnut owner, and a first series whose source range is
	 * non-empty, textual and of source type 2. Such elements get property 2 and a ReflowHandler.
	 */
	private void flagForReflow(ChartElement element)
	{
		if (element.getOwner().isTrendLine())
			return;
		ConnectorList seriesList;
		if (element.getLabelPosition() == 0 && !element.isLabelPositionSet() &&
			!element.getCalculator().isLocked() && (seriesList = element.getOwner().getSeriesCollection()).getItems().size() > 0
			&& !element.getOwner().getSeriesCollection().getAt(0).getSourceRange().isEmpty() &&
			element.getOwner().getSeriesCollection().getAt(0).getSourceRange().isTextual() &&
			element.getOwner().getSeriesCollection().getAt(0).getSourceRange().getSourceType() == 2 &&
			!element.getOwner().isDoughnut() &&
			element.getPaint() != null && !StringUtil.isNullOrEmpty(element.getPaint().getText()))
		{
			ChartElement ds = element;
			this.adjusted = true;
			ds.getProperties().setProperty(2, true);
			ds.setLayoutHandler(new ReflowHandler(ds));
		}
	}

	/**
	 * Length and text align are raised to at least 1 and set only when their flags are unset.
	 * Example: a value length of 0.4 truncates to 0 and becomes 1.
	 */
	private static void collapseShape(ChartElement element)
	{
		element.setLayoutHandler(new CollapseHandler(element));
		if (!element.isValueFlag())
			element.getLayout().setLength(Math.max(1, (int)element.getValueLength()));
		if (!element.isSpacingFlag())
			element.setTextAlign(Math.max(1, (int)element.getSpacing()));
	}

	/**
	 * Also true for an element with no series.
	 */
	private static boolean allEndsUnbound(ChartElement element)
	{
		for (ChartSeries list : element.getElementList())
		{
			if (!list.getSourceRange().isEmpty())
				return false;
		}
		return true;
	}

	/**
	 * Runs only when the element's data points are customized, and gives every present item its
	 * marker.
	 */
	private static void propagateHandles(ChartElement element, ChartSeries dataPtHandles)
	{
		if (!element.getDataPoints().isCustomized())
			return;
		for (int j = 0; j < dataPtHandles.getPointCount(); j++)
		{
			DoubleValueNode item = TypeUtil.asType(dataPtHandles.getValueRange().getCache().getItem(j),
					DoubleValueNode.class);
			if (!ContentItem.isMissing(item))
				item.setMarker(element.getDataPoints().getMarker());
		}
	}

	/**
	 * Each enabled trendline feeds its value range to the target at a level equal to its cache
	 * count; its source range goes to the source only when the trendline's series has a non-empty
	 * source range.
	 */
	private static void transferLinks(ChartElement source, ChartElement target, ChartSeries route)
	{
		for (Trendline line : route.getTrendlines())
		{
			if (line.isEnabled())
			{
				if (!line.getSeries().getSourceRange().isEmpty())
				{
					source.getCalculator().addRange(line.getSourceRange(), null,
						line.getSourceRange().getCache().getCount());
				}
				target.getCalculator().addRange(line.getValueRange(), null,
					line.getValueRange().getCache().getCount());
			}
		}
	}

	/**
	 * Only series that are smoothed themselves or belong to a smooth LineSeriesGroup are snapped,
	 * the upper weight first on both ends and then the lower.
	 */
	private void snapRangesToGrid()
	{
		for (ChartSeriesGroup shape : layoutModel().getShapes())
		{
			if (!shape.hasPrimaryAxis())
				continue;

			LineSeriesGroup calc = TypeUtil.asType(shape, LineSeriesGroup.class);
			ConnectorEdge edge = (ConnectorEdge)shape;
			ChartElement source = this.resolveTarget(edge.getSource());
			ChartElement target = this.resolveTarget(edge.getTarget());
			for (ChartSeries route : shape.getSeriesCollection())
			{
				if ((calc == null || !calc.isSmooth()) && !route.isSmoothed())
				{
					continue;
				}
				snapToGrid(source, route.getSourceRange(), true);
				snapToGrid(target, route.getValueRange(), true);
				snapToGrid(source, route.getSourceRange(), false);
				snapToGrid(target, route.getValueRange(), false);
			}
		}
	}

	/**
	 * Acts only when exactly one weight is zero and it is the one chosen by endVal (index 1 when
	 * true). It finds the first item (never the last) that sits on that weight with present
	 * neighbours, is not flat on both sides, and has both differences in the direction isAligned
	 * wants; it stores one nudge and stops. Example with endVal true: -4, 0, -2 gives differences
	 * 2 and 4.
	 */
	private static void snapToGrid(ChartElement element, ParagraphNode node, boolean endVal)
	{
		if (!isSingleSidedWeight(element))
			return;

		double weight = endVal ? element.getCalculator().getWeights().get(1).getValue() :
			element.getCalculator().getWeights().get(0).getValue();
		if (!AngleUtil.isZero(weight))
			return;

		if (node.getCache() == null)
			return;

		double prevY = Double.NaN;
		for (int idx = 0; idx < node.getCache().getCount() - 1; idx++)
		{
			DoubleValueNode item = TypeUtil.asType(node.getValueAt(idx),
					DoubleValueNode.class);
			if (ContentItem.isMissing(item))
				continue;

			double y1 = item.getValue();

			ContentItem nextItem = node.getValueAt(idx + 1);
			if (Double.isNaN(prevY) || ContentItem.isMissing(nextItem) ||
				!AngleUtil.equalsApprox(y1, weight) ||
				(AngleUtil.equalsApprox(y1, prevY) && AngleUtil.equalsApprox(y1, nextItem.getValue())))
			{
				prevY = y1;
				continue;
			}

			double currentDiff = y1 - nextItem.getValue();
			double adjacentDiff = y1 - prevY;
			if (!isAligned(endVal, currentDiff, adjacentDiff))
				continue;

			nudgeSegment(endVal, currentDiff, adjacentDiff, element, item);
			return;
		}
	}

	/**
	 * True when both differences, negated for the start end, are greater than zero per
	 * AngleUtil.isGreater.
	 */
	private static boolean isAligned(boolean endVal, double currentDiff, double adjacentDiff)
	{
		double signDir = endVal ? 1 : -1;
		if (AngleUtil.isGreater(signDir * currentDiff, 0) &&
			AngleUtil.isGreater(signDir * adjacentDiff, 0))
		{
			return true;
		}
		return false;
	}

	/**
	 * A zero difference falls back to the other one; the end uses the smaller and the start the
	 * larger, divided by 10. Example: differences 2 and 4 at the end give 0.2; -5 and -3 at the
	 * start give -0.3.
	 */
	private static void nudgeSegment(boolean endVal, double currentDiff, double adjacentDiff,
		ChartElement element, DoubleValueNode item)
	{
		double minAdjustment = currentDiff;
		if (AngleUtil.isZero(minAdjustment))
			minAdjustment = adjacentDiff;
		double otherAdjustment;
		if (AngleUtil.isZero(adjacentDiff))
			otherAdjustment = minAdjustment;
		else
			otherAdjustment = adjacentDiff;

		double minY = endVal ? Math.min(minAdjustment, otherAdjustment) : Math.max(minAdjustment, otherAdjustment);
		double weight = minY / 10;
		element.getCalculator().setWeight(new DoubleValueNode(
			item.getIndex(), weight, item.getLabel()));
	}

	/**
	 * True only for a locked calculator on a type-2 axis where exactly one of weights 0 and 1 is
	 * zero.
	 */
	private static boolean isSingleSidedWeight(ChartElement element)
	{
		if (element.getCalculator().isLocked())
		{
			WeightSet ml = element.getCalculator();
			if (ml.axis.getType() == 2)
			{
				if (AngleUtil.isZero(element.getCalculator().getWeights().get(0).getValue()) ^
					AngleUtil.isZero(element.getCalculator().getWeights().get(1).getValue()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Nothing is relinked with fewer than two groups or no nodes.
	 */
	private void relinkPass(boolean b)
	{
		if (layoutModel().getShapes().size() < 2 || layoutModel().getNodes().size() == 0)
			return;
		relinkAll(b);
	}

	/**
	 * Collects selected elements with the requested layout-text status first, then merges each
	 * into its resolved replacement; elements that resolve to themselves are skipped.
	 */
	private void relinkAll(boolean b)
	{
		ArrayList<ChartElement> selected = new ArrayList<>();
		for (ChartElement element : layoutModel().getNodes())
		{
			if (element.hasLayoutText() == b && element.isSelected())
				ListUtil.add(selected, element);
		}
		for (ChartElement ds : selected)
		{
			ChartElement newDS = this.resolveTarget(ds);
			if (newDS == ds)
				continue;
			mergeLayout(newDS, ds);
		}
	}

	/**
	 * The copy takes the original's series index, group key and context, loses its border and
	 * fill, and is marked selected. When the counterparts' orders differ, the original's
	 * counterpart is copied with the replacement's order and attached. Every group's edge ends
	 * that pointed at the original are then redirected.
	 */
	private void mergeLayout(ChartElement newDS, ChartElement ds)
	{
		ChartElement pps = newDS.copyElement();
		pps.setSeriesIndex(ds.getSeriesIndex());
		pps.setGroupKey(ds.getGroupKey());
		pps.setBorderFormat(null);
		pps.setFillFormat(null);
		pps.setSelectedFlag(true);
		pps.setContext(ds.getContext());

		ChartElement county = null;
		boolean needsCounterpart = newDS.getCounterpart().getOrder() != ds.getCounterpart().getOrder();
		if (needsCounterpart)
		{
			county = ds.getCounterpart().copyElement();
			county.setOrder(newDS.getCounterpart().getOrder());
			county.setContext(ds.getCounterpart().getContext());
			pps.setCounterpart(county);
		}

		for (ChartSeriesGroup shape : layoutModel().getShapes())
			replaceEdgeEnd(shape, ds, pps, county);
	}

	/**
	 * When an end is replaced, the counterpart copy, if any, takes the opposite end.
	 */
	private static void replaceEdgeEnd(ChartSeriesGroup shape, ChartElement ds, ChartElement pps, ChartElement county)
	{
		ConnectorEdge edge = TypeUtil.asType(shape, ConnectorEdge.class);
		if (edge.getSource() == ds)
		{
			if (county != null)
				edge.setTarget(county);
			edge.setSource(pps);
		}
		if (edge.getTarget() == ds)
		{
			if (county != null)
				edge.setSource(county);
			edge.setTarget(pps);
		}
	}

	/**
	 * The target parameter is the original element: each of its series source ranges receives the
	 * replacement's primary category range, or the replacement's display text when the
	 * replacement's owner has no series.
	 */
	private static void copyEdgeRanges(ChartElement source, ChartElement target)
	{
		ParagraphNode sourceRange = source.getOwner().getSeriesList().size() > 0 ? source.getOwner().getPrimarySeries().getCategoryRange() : null;
		for (ChartSeries newPoly : target.getElementList())
		{
			if (sourceRange == null)
			{
				setEndpoint(newPoly.getSourceRange(), source);
			}
			else
			{
				newPoly.getSourceRange().copyFrom(sourceRange);
			}
		}
	}

	/**
	 * The first node sets the starting rectangle, shifted for margin only without a default
	 * canvas, without labels, and when that node's owner is not stackable. With labels, each
	 * unselected node with layout text narrows the rectangle again cumulatively; all nodes then
	 * get the same result.
	 */
	private void finalizeBounds(boolean hasLabels, ByteSource labelBounds) throws Exception
	{
		ByteSource bounds = ByteSource.EMPTY;
		for (ChartElement element : layoutModel().getNodes())
		{
			if (bounds.isEmpty())
				bounds = (!hasDefaultCanvas() && !hasLabels && !element.getOwner().isStackable()) ? shiftBoundsForMargin(labelBounds) : labelBounds;
			bounds = !element.hasLayoutText() || element.isSelected() ? bounds
					: hasLabels ? resolveCollision(bounds, labelBounds,
					element.getOwner(), layoutContext) : bounds;
		}
		for (ChartElement element : layoutModel().getNodes())
		{
			element.setFormatting(bounds);
		}
	}

	/**
	 * y holds the width, not a y coordinate. x is pushed to at least space or moved right by
	 * space, and the width shrinks to match; then it shrinks by space less pvMargin. Example: x 5,
	 * space 20 gives x 20 and 15 less width.
	 */
	private ByteSource shiftBoundsForMargin(ByteSource bounds)
	{
		float x = bounds.getX();
		float y = bounds.getWidth();
		int axisSize = 11;
		float space = TypeUtil.convertUnits(axisSize);
		float pvMargin = 0.0f;
		if (x < space)
		{
			x = space;
			y -= space - bounds.getX();
		}
		else
		{
			x += space;
			y -= space;
		}
		float shift = Float.intBitsToFloat((int)layoutContext.getPageSize()) - bounds.getBottom();
		if (shift < space)
			pvMargin = shift;
		y -= space - pvMargin;
		return new ByteSource(x, bounds.getY(), y, bounds.getHeight());
	}

	/**
	 * Narrows the width by the measured label extent plus label offset, moving x right by the same
	 * amount only when the target's normalized position is 1. Applies only without a default
	 * canvas, for non-doughnut, non-stackable owners whose target is unselected and has layout
	 * text.
	 */
	private ByteSource resolveCollision(ByteSource bounds, ByteSource labelBounds,
		ChartSeriesGroup owner, AxisContext context) throws Exception
	{
		ConnectorEdge edge = (ConnectorEdge)owner;
		if (!hasDefaultCanvas()
			&& !owner.isDoughnut()
			&& !owner.isStackable()
			&& !edge.getTarget().isSelected()
			&& edge.getTarget().hasLayoutText())
		{
			LineLayout4 curveCalc = new LineLayout4(context, hasDefaultCanvas(),
				edge.getSource(), edge.getTarget().getCalculator().getScale(), owner, labelBounds);
			long measured = curveCalc.measure(context.getGraphics(),
				false, edge.getTarget(), labelBounds.getWidth());
			// The low 32 bits hold the measured extent as float bits
			float space = Float.intBitsToFloat((int)measured);
			float left = space + edge.getTarget().getLabelOffset();
			float x = (edge.getTarget().getNormalizedPosition() ==
				1) ? bounds.getX() + left : bounds.getX();
			float y = bounds.getWidth() - left;
			return new ByteSource(x, bounds.getY(), y, bounds.getHeight());
		}
		return bounds;
	}

	private LayoutModel layoutModel()
	{
		return layoutContext.getDocument().getChart().getModel();
	}

	/**
	 * True only when a canvas exists and its mode is 0.
	 */
	private boolean hasDefaultCanvas()
	{
		if (layoutModel().getCanvas() != null && layoutModel().getCanvas().getMode() == 0)
			return true;
		return false;
	}
}
