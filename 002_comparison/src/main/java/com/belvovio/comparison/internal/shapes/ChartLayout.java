/*
 * Builds the layout model for one chart and serves it to other layout and drawing code. The
 * constructor wraps every series from the label table in a ChartGroup and splits them by axis
 * side. It creates the four edge axes and the depth axis according to the chart's axis kind, turns
 * category cells into node trees, records their grouping levels, flattens them to leaves, and
 * binds categories and series to axes. Afterwards the accessors and static helpers filter, count
 * and locate series. drawPlotArea either draws a rounded rectangle or hands the chart bounds to
 * LineRenderer.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.InvalidElementException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

import java.util.Iterator;

class ChartLayout
{

	private LegendEntryLayout wallLayout;
	private ChartModel floorLayout;
	private TitleLayout legendLayout;
	private Chart chart;
	private AxisModel leftAxis;
	private AxisModel bottomAxis;
	private AxisModel rightAxis;
	private AxisModel topAxis;
	private AxisModel depthAxis;
	/**
	 * Holds every series in table order; the constructor also adds each one to exactly one of the
	 * two lists below.
	 */
	private ItemList<ChartGroup> allSeries = new ItemList<ChartGroup>();
	private ItemList<ChartGroup> primarySeries = new ItemList<ChartGroup>();
	private ItemList<ChartGroup> secondarySeries = new ItemList<ChartGroup>();
	/**
	 * Built once in the constructor from the chart's series type.
	 */
	public ColorResolver dataLabels;
	/**
	 * Between construction steps this holds the root nodes of the category tree; once the
	 * constructor finishes it holds only the leaf nodes.
	 */
	private ItemList<CategoryNode> primaryCategories;
	/**
	 * May briefly be the same list object as primaryCategories when secondary categories are off;
	 * the leaf flattening in the constructor then gives each field its own list over the same node
	 * objects.
	 */
	private ItemList<CategoryNode> secondaryCategories;
	/**
	 * Filled only by mirrorCategories, with flat copies of the secondary leaves.
	 */
	private ItemList<CategoryNode> categoryLevels;
	private boolean reversed;
	/**
	 * One list per non-leaf depth of the primary tree, or null when the tree is at most one level
	 * deep.
	 */
	private ItemList<CategoryNode>[] groupLevels;
	private ItemList<CategoryNode>[] innerGroupLevels;
	private boolean rotated;
	private int gapWidth;
	private int overlap;
	private float barWidth;
	private int seriesDistance;
	private BaseRenderer layoutOptions;
	private RenderState textOptions;

	/**
	 * Only setMargins assigns these four fields in this class.
	 */
	int marginLeft;
	int marginTop;
	int marginRight;
	int marginBottom;

	
	
	public ChartLayout(Chart chart, BaseRenderer layoutOptions, RenderState textOptions)
	{
		this.chart = chart;
		this.setLayoutOptions(layoutOptions);
		this.setTextOptions(textOptions);

		// Each series becomes a ChartGroup with this layout as its owner, and getPlotOnSecondAxis
		// decides whether it joins primarySeries or secondarySeries.
		Iterator iterator = getChart().getLabels().getAxisTable().iterator();
		while (iterator.hasNext()) {
			for (ChartSeries3 chartSeries3 : ((AxisRow) iterator.next()).getSeriesList()) {
				ChartGroup group = new ChartGroup((ChartSeries2) chartSeries3, (ChartLayout) this);
				allSeries.addItem((ChartGroup)group);
				if (!group.getSeries().getPlotOnSecondAxis())
				{
					primarySeries.addItem((ChartGroup)group);
				}
				else
				{
					secondarySeries.addItem((ChartGroup)group);
				}
			}
		}

		this.wallLayout = new LegendEntryLayout((LegendOptions) this.chart.getLegend(), (ChartLayout) this);
		this.floorLayout = new ChartModel((SeriesStyles) this.chart.getSeriesStyles(), (ChartLayout) this);
		this.legendLayout = new TitleLayout((FillFormat2) this.chart.getPlotArea(), this, true);

		// The axis kind comes from the first series of row 0 when the axis table has rows, so that
		// row must then hold at least one series; otherwise the chart's own type is used.
		switch (AxisTypes.toAxisKind(((chart.getLabels().getAxisTable().size() > 0) ? chart.getLabels().getAxisTable().getRow(0).getSeriesList().getItem(0).getType() : chart.getType()))) {
		// This kind builds all four axes with no ChartAxis behind them.
		case 0: 
			leftAxis = new AxisModel(null, this, 0);
			rightAxis = new AxisModel(null, this, 2);
			bottomAxis = new AxisModel(null, this, 1);
			topAxis = new AxisModel(null, this, 3);
			break;
		case 1:
		case 2:
		case 4: 
		case 5: 
			leftAxis = new AxisModel((ChartAxis)chart.getSeries().getLeftAxis(), this, 0);
			rightAxis = new AxisModel((ChartAxis)chart.getSeries().getRightAxis(), this, 2);
			bottomAxis = new AxisModel((ChartAxis)chart.getSeries().getBottomAxis(), this, 1);
			topAxis = new AxisModel((ChartAxis)chart.getSeries().getTopAxis(), this, 3);
			break;
		// This kind swaps the sides: the left slot takes the chart's right axis, the bottom slot
		// its top axis, and so on, while the side codes 0 to 3 stay fixed per slot.
		case 3: 
			leftAxis = new AxisModel((ChartAxis) chart.getSeries().getRightAxis(), this, 0);
			rightAxis = new AxisModel((ChartAxis) chart.getSeries().getLeftAxis(), this, 2);
			bottomAxis = new AxisModel((ChartAxis) chart.getSeries().getTopAxis(), this, 1);
			topAxis = new AxisModel((ChartAxis) chart.getSeries().getBottomAxis(), this, 3);
			break;
		default: 
			throw new InvalidElementException();
		}

		depthAxis = new AxisModel((ChartAxis) chart.getSeries().getDepthAxis(), this, 4);
		// Only 3D chart types get the four BarLayout objects; for other types those fields stay
		// null.
		if (AxisTypes.is3DChart(getChart().getType()))
		{
			setYTitle(new BarLayout(this, null));
			setZTitle(new BarLayout(this, chart.getThreeSeries()));
			setTitleLayout(new BarLayout(this, chart.getTwoSeries()));
			setXTitle(new BarLayout(this, chart.getOneSeries()));
		}

		setPrimaryCategories(new ItemList<CategoryNode>());
		setSecondaryCategories(new ItemList<CategoryNode>());
		setCategoryLevels(new ItemList<CategoryNode>());

		dataLabels = new ColorResolver((StyleContainer)getChart().getSeriesType().getSeriesFormat(), (ChartLayout) this, getChart().getSeriesType());

		// The primary tree is always built; buildCategoryTree returns at once on a null tree,
		// which leaves the list empty.
		buildCategoryTree(this.chart.getLabels().getPrimaryCategories(), getPrimaryCategories(), getChart());

		if (!this.chart.getLabels().getUseSecondaryCategories())
		{
			setSecondaryCategories(getPrimaryCategories());
		}
		else
		{
			buildCategoryTree(this.chart.getLabels().getSecondaryCategories(), getSecondaryCategories(), getChart());
		}

		// Group levels must be read while the lists still hold whole trees. After the flattening
		// below, each list holds only leaves, so getCategoryDepth would return 1 and
		// buildGroupLevels would return null.
		setGroupLevels(buildGroupLevels(getPrimaryCategories()));
		setInnerGroupLevels(buildGroupLevels(getSecondaryCategories()));

		setPrimaryCategories(getLeafCategories(getPrimaryCategories()));
		setSecondaryCategories(getLeafCategories(getSecondaryCategories()));

		ChartUtils.bindCategories(leftAxis, getPrimaryCategories(), getPrimarySeries());
		ChartUtils.bindCategories(bottomAxis, getSecondaryCategories(), getSecondarySeries());

		ChartUtils.bindSeries(getPrimarySeries(), getFirstPrimarySeries(), leftAxis, rightAxis);
		ChartUtils.bindSeries(getSecondarySeries(), getFirstSecondarySeries(), bottomAxis, topAxis);

		// Mirroring runs only when the bottom axis has a visible format and isSecondaryAxisAllowed
		// agrees.
		if ((bottomAxis.getFormat() != null) && bottomAxis.getFormat().isVisible() && isSecondaryAxisAllowed())
		{
			syncBottomAxis();
			mirrorCategories();
		}
	}

	public ItemList<CategoryNode> getPrimaryCategories()
	{
		return primaryCategories;
	}
	public void setPrimaryCategories(ItemList<CategoryNode> value)
	{
		primaryCategories = value;
	}

	public ItemList<CategoryNode> getSecondaryCategories()
	{
		return secondaryCategories;
	}
	public void setSecondaryCategories(ItemList<CategoryNode> value)
	{
		secondaryCategories = value;
	}

	public ItemList<CategoryNode> getCategoryLevels()
	{
		return categoryLevels;
	}
	public void setCategoryLevels(ItemList<CategoryNode> value)
	{
		categoryLevels = value;
	}

	boolean isReversed()
	{
		return reversed;
	}
	void setReversed(boolean value)
	{
		reversed = value;
	}
	ItemList<CategoryNode>[] getGroupLevels()
	{
		return groupLevels;
	}
	void setGroupLevels(ItemList<CategoryNode>[] value)
	{
		groupLevels = value;
	}
	ItemList<CategoryNode>[] getInnerGroupLevels()
	{
		return innerGroupLevels;
	}
	void setInnerGroupLevels(ItemList<CategoryNode>[] value)
	{
		innerGroupLevels = value;
	}

	/**
	 * Walks the rows of the table, and within each row the grouping levels from outermost (level
	 * 0) to innermost. For each cell it creates a node unless the cell has a null tag and a parent
	 * node already exists at that level, so a blank group cell extends the previous group. Example
	 * with two levels: row ("A","x") makes root A with child x; row (null,"y") skips level 0 and
	 * adds y under A. Leaf levels always get a node.
	 */
	static void buildCategoryTree(CategoryTree tree, ItemList<CategoryNode> primaryCategories, Chart chart)
	{
		if (tree == null)
		{
			return;
		}
		// lastNodes[k] is the most recent node at level k and is the parent for level k+1.
		CategoryNode[] lastNodes = new CategoryNode[tree.getGroupingLevelCount()];
		for (int i = 0; i < tree.size(); i++)
		{
			for (int j = tree.getGroupingLevelCount() - 1; j >= 0; j--)
			{
				// Level 0 pairs with the highest child-cell index j, so cells are read from the
				// end of the child list inward.
				int level = tree.getGroupingLevelCount() - 1 - j;
				String labelText = null;
				Object tag = null;
				if (tree.getItem(i).getChildCells() == null)
				{
					ChartCategory cat = ((ChartCategory)tree.getItem(i));
					// When the label context is active, the category's tag is used at every level
					// instead of the cell values.
					tag = (BitOps.cast(chart.getLabels(), ChartCategoryContext.class).isActive()) ? cat.getTag() : cat.getValue();
					if (cat.getUseCell())
					{
						labelText = ((ChartCell)cat.getCell()).formatText(true);
					}
				}
				else
				{
					ChartCategory cat = ((ChartCategory)tree.getItem(i));
					ChartCell cell = ((ChartCell)cat.getChildCells().getItem(j));
					tag = (BitOps.cast(chart.getLabels(), ChartCategoryContext.class).isActive()) ? cat.getTag() : cell.getValue();
					labelText = cell.formatText(true);
				}
				if ((lastNodes[level] == null) || (tag != null) || (level == tree.getGroupingLevelCount() - 1))
				{
					CategoryNode node = null;
					if (level == 0)
					{
						Object nodeTag = tag;
						if (nodeTag == null)
						{
							// A root must have a non-null value, so a null tag becomes an empty
							// string; the node is still flagged blank below because tag itself
							// stays null.
							nodeTag = "";
						}
						node = new CategoryNode(null, nodeTag);
						primaryCategories.addItem(node);
					}
					else
					{
						node = new CategoryNode(lastNodes[level - 1], tag);
						lastNodes[level - 1].getChildren().addItem(node);
					}

					node.setLabel(labelText);

					if (tag == null)
					{
						node.setBlank(true);
					}
					// Clears this level and every deeper one, so later rows cannot attach children
					// to nodes from an earlier group.
					for (int k = level; k < tree.getGroupingLevelCount(); k++)
					{
						lastNodes[k] = null;
					}
					lastNodes[level] = node;
				}
			}
		}
	}

	LegendEntryLayout getWallLayout()
	{
		return wallLayout;
	}

	ChartModel getFloorLayout()
	{
		return floorLayout;
	}

	TitleLayout getLegendLayout()
	{
		return legendLayout;
	}

	Chart getChart()
	{
		return chart;
	}

	ItemList<ChartGroup> getAllSeries()
	{
		return allSeries;
	}

	ItemList<ChartGroup> getPrimarySeries()
	{
		return primarySeries;
	}

	ItemList<ChartGroup> getSecondarySeries()
	{
		return secondarySeries;
	}

	ChartGroup getFirstPrimarySeries()
	{
		// Returns null when no series is plotted on the primary side.
		return (primarySeries.size() > 0) ? primarySeries.get_Item(0) : null;
	}

	ChartGroup getFirstSecondarySeries()
	{
		return (secondarySeries.size() > 0) ? secondarySeries.get_Item(0) : null;
	}

	boolean isPrimaryBar()
	{
		return (getFirstPrimarySeries() != null) && AxisTypes.isChartTypeBar(getFirstPrimarySeries().getSeries().getType());
	}

	boolean isSecondaryBar()
	{
		return (getFirstSecondarySeries() != null) && AxisTypes.isChartTypeBar(getFirstSecondarySeries().getSeries().getType());
	}

	AxisModel getLeftAxis()
	{
		return leftAxis;
	}

	AxisModel getBottomAxis()
	{
		return bottomAxis;
	}

	AxisModel getRightAxis()
	{
		return rightAxis;
	}

	AxisModel getTopAxis()
	{
		return topAxis;
	}

	AxisModel getDepthAxis()
	{
		return depthAxis;
	}

	boolean isRotated()
	{
		return rotated;
	}
	void setRotated(boolean value)
	{
		rotated = value;
	}

	/**
	 * Both limits are fixed at 100 regardless of chart type.
	 */
	public int getMaxElevation()
	{
		return 100;
	}

	public int getMaxPerspective()
	{
		return 100;
	}

	int getGapWidth()
	{
		return gapWidth;
	}
	void setGapWidth(int value)
	{
		gapWidth = value;
	}

	int getOverlap()
	{
		return overlap;
	}
	void setOverlap(int value)
	{
		overlap = value;
	}

	float getBarWidth()
	{
		return barWidth;
	}
	void setBarWidth(float value)
	{
		barWidth = value;
	}

	int getSeriesDistance()
	{
		return seriesDistance;
	}
	void setSeriesDistance(int value)
	{
		seriesDistance = value;
	}

	/**
	 * The four scaled getters all pass 13 to BitOps.scale; clampToChartArea compares bounds
	 * against these values, so those bounds must use the same units.
	 */
	public int getScaledWidth()
	{
		return BitOps.scale(getChart().getWidth(), 13);
	}

	public int getScaledHeight()
	{
		return BitOps.scale(getChart().getHeight(), 13);
	}

	public int getScaledX()
	{
		return BitOps.scale(chart.getX(), 13);
	}

	public int getScaledY()
	{
		return BitOps.scale(chart.getY(), 13);
	}

	public BaseRenderer getLayoutOptions()
	{
		return layoutOptions;
	}
	public void setLayoutOptions(BaseRenderer value)
	{
		layoutOptions = value;
	}

	public RenderState getTextOptions()
	{
		return textOptions;
	}
	public void setTextOptions(RenderState value)
	{
		textOptions = value;
	}

	void setMargins(int left, int top, int right, int bottom)
	{
		this.marginLeft = left;
		this.marginTop = top;
		this.marginRight = right;
		this.marginBottom = bottom;
	}

	/**
	 * Counts series whose type equals type and whose axis side equals secondary. The finally block
	 * disposes the iterator when it implements Disposable, even if the loop throws; the other
	 * loops below do the same.
	 */
	static int countSeriesByType(ItemList<ChartGroup> series, boolean secondary, int type)
	{
		int count = 0;
		Iterator iterator = series.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartGroup sg = (ChartGroup) iterator.next();
				if (sg.getSeries().getType() == type)
				{
					if (sg.getSeries().getPlotOnSecondAxis() == secondary)
					{
						count++;
					}
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		return count;
	}

	/**
	 * Returns the largest point count over the series, or 0 for an empty list.
	 */
	static int maxPointCount(ItemList<ChartGroup> series)
	{
		int maxPoints = 0;
		Iterator iterator = series.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartGroup sg = (ChartGroup) iterator.next();
				if (sg.getPoints().size() > maxPoints)
				{
					maxPoints = sg.getPoints().size();
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		return maxPoints;
	}

	/**
	 * Matches on getGroup compared with ==, and includes the given group itself when it is in
	 * allSeries.
	 */
	ItemList<ChartGroup> findSeriesInSameGroup(ChartGroup group)
	{
		ItemList<ChartGroup> result = new ItemList<ChartGroup>();
		Iterator iterator = getAllSeries().createIterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartGroup sg = (ChartGroup) iterator.next();
				if (sg.getSeries().getGroup() == group.getSeries().getGroup())
				{
					result.addItem(sg);
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Keeps series on the requested side whose matchesAny accepts one of the given types,
	 * preserving list order.
	 */
	static ItemList<ChartGroup> filterSeries(ItemList<ChartGroup> series, boolean secondary, int[] types)
	{
		ItemList<ChartGroup> result = new ItemList<ChartGroup>();
		Iterator iterator = series.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartGroup sg = (ChartGroup) iterator.next();
				if (sg.matchesAny(types))
				{
					if (sg.getSeries().getPlotOnSecondAxis() == secondary)
					{
						result.addItem(sg);
					}
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Returns the i-th series of the filtered list, or null when i is at or beyond its size.
	 */
	static ChartGroup findSeriesAt(int i, ItemList<ChartGroup> series, boolean secondary, int[] types)
	{
		ItemList<ChartGroup> list = filterSeries(series, secondary, types);
		if (list.size() > i)
		{
			return list.get_Item(i);
		}
		return null;
	}

	/**
	 * Filters allSeries like filterSeries, but checks types inline. The break adds a series at
	 * most once even if types repeats a value. Example: types {A,B} and primary series s1(A),
	 * s2(C), s3(B) give [s1,s3], so s3 returns 1. Returns -1 when the group is absent, matched by
	 * equals.
	 */
	int indexOfSeries(ChartGroup group, boolean secondary, int[] types)
	{
		ItemList<ChartGroup> filtered = new ItemList<ChartGroup>();
		Iterator iterator = getAllSeries().createIterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartGroup sg = (ChartGroup) iterator.next();
				for (int typeIndex = 0; typeIndex < types.length; typeIndex++)
				{
					int type = types[typeIndex];
					{
						if (sg.getSeries().getType() == type)
						{
							if (sg.getSeries().getPlotOnSecondAxis() == secondary)
							{
								filtered.addItem(sg);
								break;
							}
						}
					}
				}
			}
		}
		finally
		{
			if (BitOps.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		if (filtered.size() > 0)
		{
			for (int i = 0; i < filtered.size(); i++)
			{
				if (group.equals(filtered.get_Item(i)))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Changes only bounds[0], in place. Left and top are clamped first, then right and bottom. If
	 * the rectangle is wider than the area, the right clamp wins: with scaledX 0, width 100 and a
	 * rectangle at x -10 with width 120, x becomes 0 and then -20.
	 */
	void clampToChartArea(Rect[] bounds)
	{
		if (bounds[0].getX() < getScaledX())
		{
			bounds[0].setX(getScaledX());
		}
		if (bounds[0].getY() < getScaledY())
		{
			bounds[0].setY(getScaledY());
		}
		if (bounds[0].getRight() > getScaledX() + getScaledWidth())
		{
			bounds[0].setX((getScaledX() + getScaledWidth() - bounds[0].getWidth()));
		}
		if (bounds[0].getBottom() > getScaledY() + getScaledHeight())
		{
			bounds[0].setY((getScaledY() + getScaledHeight() - bounds[0].getHeight()));
		}
	}

	/**
	 * Level i collects every node at tree depth i across all roots, so a three-level tree gives
	 * two lists, roots and middle nodes. Leaves are never included.
	 */
	ItemList<CategoryNode>[] buildGroupLevels(ItemList<CategoryNode> categories)
	{
		ItemList<CategoryNode>[] groupLevels = null;
		int depth = getCategoryDepth(categories);
		int i2;
		if (depth > 1)
		{
			groupLevels = new ItemList[depth - 1];
			for (i2 = 0; i2 < depth - 1; i2++)
			{
				groupLevels[i2] = new ItemList<CategoryNode>();
				collectLeaves(categories, i2, 0, groupLevels[i2]);
			}
		}
		return groupLevels;
	}

	/**
	 * An empty input gives depth 0, so collectLeaves is called with -1 and finds no rows; the
	 * result is an empty list.
	 */
	static ItemList<CategoryNode> getLeafCategories(ItemList<CategoryNode> items)
	{
		ItemList<CategoryNode> result = null;
		result = new ItemList<CategoryNode>();
		collectLeaves(items, getCategoryDepth(items) - 1, 0, result);
		return result;
	}

	/**
	 * Measures depth along the first child chain only, so every branch is assumed to be equally
	 * deep.
	 */
	private static int getCategoryDepth(ItemList<CategoryNode> items)
	{
		if (items.size() == 0)
		{
			return 0;
		}
		CategoryNode node = items.get_Item(0);
		int depth = 1;
		while (node.getChildren().size() > 0)
		{
			node = node.getChildren().get_Item(0);
			depth++;
		}
		return depth;
	}

	/**
	 * Gathers the nodes found at the target depth, left to right. A branch that ends before that
	 * depth contributes nothing.
	 */
	private static void collectLeaves(ItemList<CategoryNode> rows, int depth, int level, ItemList<CategoryNode> result)
	{
		if (depth == level)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				result.addItem(rows.get_Item(i));
			}
		}
		else
		{
			for (int i2 = 0; i2 < rows.size(); i2++)
			{
				collectLeaves(rows.get_Item(i2).getChildren(), depth, level + 1, result);
			}
		}
	}

	/**
	 * Returns false if any series has one of the three listed types. Otherwise it returns true
	 * only when at least one series is plotted on the second axis.
	 */
	private boolean isSecondaryAxisAllowed()
	{
		for (int i = 0; i < getAllSeries().size(); i++)
		{
			if (getAllSeries().get_Item(i).getSeries().getType() == 70 || getAllSeries().get_Item(i).getSeries().getType() == 72 || getAllSeries().get_Item(i).getSeries().getType() == 71)
			{
				return false;
			}
		}
		for (int j = 0; j < getAllSeries().size(); j++)
		{
			if (getAllSeries().get_Item(j).getSeries().getPlotOnSecondAxis())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies orientation and crossing settings from the left axis to the bottom axis, unless the
	 * bottom axis already has a visible format. The cross point is copied only for a non-reversed
	 * source, and the cross value only when auto-crossing is off.
	 */
	private void syncBottomAxis()
	{
		AxisModel src = getLeftAxis();
		AxisModel dest = getBottomAxis();
		if ((dest.getFormat() != null) && dest.getFormat().isVisible())
		{
			return;
		}
		dest.setReversed(src.isReversed());
		if (!src.isReversed())
		{
			dest.setCrossAt(src.getCrossAt());
		}
		dest.setAutoCross(src.isAutoCross());
		if (!src.isAutoCross())
		{
			dest.setCrossValue(src.getCrossValue());
		}
	}

	/**
	 * The current secondary leaves become flat nodes in categoryLevels, keeping value, span and
	 * blank flag but not parents. The secondary list is then replaced with flat copies of the
	 * primary leaves. Clearing it does not touch the primary list, because the two are separate
	 * lists by now.
	 */
	private void mirrorCategories()
	{
		for (int i = 0; i < getSecondaryCategories().size(); i++)
		{
			CategoryNode oldNode = getSecondaryCategories().get_Item(i);
			CategoryNode node = new CategoryNode(null, oldNode.getValue());
			node.setSpan(oldNode.getSpan());
			node.setBlank(oldNode.isBlank());
			getCategoryLevels().addItem(node);
		}
		getSecondaryCategories().clear();
		for (int i1 = 0; i1 < getPrimaryCategories().size(); i1++)
		{
			CategoryNode oldNode2 = getPrimaryCategories().get_Item(i1);
			CategoryNode node2 = new CategoryNode(null, oldNode2.getValue());
			node2.setSpan(oldNode2.getSpan());
			node2.setBlank(oldNode2.isBlank());
			getSecondaryCategories().addItem(node2);
		}
	}

	/**
	 * For bar chart types the angle is limited to 0 through 44; other types return it unchanged.
	 */
	int getClampedRotationX()
	{
		if (AxisTypes.isChartTypeBar(chart.getType()))
		{
			if (chart.getAxes().getRotationX() < 0)
			{
				return 0;
			}
			else if (chart.getAxes().getRotationX() > 44)
			{
				return 44;
			}
		}
		return chart.getAxes().getRotationX();
	}

	/**
	 * For bar types the checks use BitOps.raw with 8 and return 0 or 44 when out of range.
	 * Otherwise it returns BitOps.scale with 8.
	 */
	int getClampedRotationY()
	{
		if (AxisTypes.isChartTypeBar(chart.getType()))
		{
			if (BitOps.raw(chart.getAxes().getRotationY(), 8) < 0)
			{
				return 0;
			}
			else if (BitOps.raw(chart.getAxes().getRotationY(), 8) > 44)
			{
				return 44;
			}
		}
		return BitOps.scale(chart.getAxes().getRotationY(), 8);
	}

	private BarLayout titleLayout;

	BarLayout getTitleLayout()
	{
		return titleLayout;
	}
	void setTitleLayout(BarLayout value)
	{
		titleLayout = value;
	}

	private BarLayout xTitle;

	BarLayout getXTitle()
	{
		return xTitle;
	}
	void setXTitle(BarLayout value)
	{
		xTitle = value;
	}

	private BarLayout yTitle;

	BarLayout getYTitle()
	{
		return yTitle;
	}
	void setYTitle(BarLayout value)
	{
		yTitle = value;
	}

	private BarLayout zTitle;

	BarLayout getZTitle()
	{
		return zTitle;
	}
	void setZTitle(BarLayout value)
	{
		zTitle = value;
	}

	void drawPlotArea()
	{
		
		
		// Uses the chart's unscaled position and size, unlike the scaled getters above.
		Rect bounds = new Rect(chart.getX(), chart.getY(), chart.getWidth(), 
				chart.getHeight());

		StrokeFactory fillFactory = StrokeFactory.instance.create();

		// The style number plus one selects which theme color, if any, receives the fill factory;
		// styles outside both ranges leave theme colors untouched.
		if ((chart.getStyle() + 1 >= 33) && (chart.getStyle() + 1 <= 40))
		{
			chart.getThemeColor((byte)1).setStrokeFactory(fillFactory);
		}
		else if ((chart.getStyle() + 1 >= 41) && (chart.getStyle() + 1 <= 48))
		{
			chart.getThemeColor((byte)0).setStrokeFactory(fillFactory);
		}

		// Simple charts stop after drawing a rounded frame with radius 13; all other charts go to
		// LineRenderer with the rectangle bounds.
		if (getChart().getChartOptions().isSimple()) 
		{
			drawRoundedRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), fillFactory.create()
					, 13);
			return;
		}

		LineRenderer.renderChart(StrokeFactory.instance.create() ,fillFactory.create(), this
				, bounds.getBounds(), (ElementListener)chart.getElementListener(),
				(NodeListener) chart.getNodeListener() );
	}

	/**
	 * Traces the outline clockwise from the top edge. Each corner gets a 90-degree arc whose
	 * bounding square has side radius*2, with start angles 270, 0, 90 and 180. With radius 13 the
	 * top-right arc box begins at x + width - 26. The closed path is rendered with a new default
	 * stroke factory and a factory from the one passed in.
	 */
	private void drawRoundedRectangle(float x, float y, float width, float height, StrokeFactory strokeFactory
			, float radius ){
		Path2 path = new Path2();
		path.addLine(x+radius, y, x + width - radius *2 , y );
		path.addArc(x + width - radius*2, y, radius*2, radius*2, 270, 90);
		path.addLine( x+width, y+ radius , x+width , y+height-radius*2  );
		path.addArc(x + width - radius*2, y+height - radius*2, radius*2 , radius*2, 0 , 90 );
		path.addLine( x+width-radius*2 , y+height, x+radius , y+height );

		path.addArc( x , y+ height - radius*2, radius*2,  radius*2, 90, 90 );

		path.addLine( x , y+ height - radius*2, x, y+radius );
		path.addArc( x , y, radius*2, radius*2, 180, 90 );
		path.closePath();
		LineRenderer.renderChart( StrokeFactory.instance.create(), strokeFactory.create(), this , path, (ElementListener) chart.getElementListener(),(NodeListener) chart.getNodeListener() );
	}
}
