/*
 * Represents one chart series and keeps its numeric chart type consistent with its grouping,
 * depth, rounding, line-fill and variant settings. The constructor scans sibling series in the
 * owning collection to assign the next order and index. It then builds the owned formatting
 * children and registers a handler so that a line-fill change re-runs the type adjustment.
 * applyTypeDefaults derives the settings from a type, and adjustTypeForGrouping goes the other
 * way, choosing the type from the settings. refreshStyle invalidates the axes layout and notifies
 * the series tracker whenever the effective type or the axis changes. The aggregate getters
 * delegate to aggregateData, which stays null until setAggregateData runs, so it must be set
 * before they are called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.common.colors.ColorRef;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class ChartSeries implements ChartContext, ChartSeries2
{
	/**
	 * Resolved lazily by getStyleData from the owner chain, then cached.
	 */
	private ChartHolder styleData;
	
	private ChartContext owner;
	
	private DataFieldRef chartData;
	
	private int chartType;
	
	/**
	 * Set by the constructor to one past the highest sibling order; setOrder overwrites it freely.
	 */
	private int seriesOrder;
	
	private SizedElement formatState;
	
	private LabelElement dataLabels;
	
	/**
	 * Forced to 25 for types 29, 30 and 67 and reset to 0 for 26, 27 and 66; adjustTypeForGrouping
	 * only tests whether it is zero.
	 */
	private int variant;
	
	private ColorFill pointCollection;
	
	/**
	 * Meaningful only for 3D bar types; getBarGrouping reports -1 for any other type.
	 */
	private int barGrouping = 0;
	
	private String name = "";
	
	private String categoryRef = "";
	
	private String valueRef = "";
	
	private String bubbleRef = "";
	
	private String sheetRef = "";
	
	private String titleText = "";
	
	/**
	 * Handed out by getMarkerOptions only when the current type supports markers.
	 */
	private ItemCollection5 markerOptions;
	
	private boolean visible = true;
	
	private boolean onSecondaryAxis;
	
	private SeriesElement lineOptions;
	
	private SeriesLabeledItem effects;
	
	private StringAlignment aggregateData;
	
	private final ChildSeriesList childSeries;
	
	private final SeriesIndex seriesIndexInfo;
	
	/**
	 * This shape and backShape are built eagerly, but each is returned only when the current type
	 * supports it.
	 */
	private final ErrorBar frontShape;
	
	private final ErrorBar backShape;
	
	private AggregatedPoints aggregation;
	
	private boolean dataLabelsShown;
	
	private boolean invertIfNegative = true;
	
	private boolean smooth = true;
	
	private boolean explosionEnabled;
	
	private boolean shadowVisible = true;
	
	private int explosion = 0;
	
	private int bubbleScale;
	
	private boolean dirty;
	
	private boolean rounded;
	
	/**
	 * getCategoriesText joins these entries with single spaces.
	 */
	ItemList<String> categories = new ItemList<>();
	
	private String dataSourceRef;
	
	private int sourceIndex;
	
	/**
	 * skipOrderChecks leaves the series index at its default instead of deriving it from the
	 * siblings, but the order is always derived.
	 */
	ChartSeries(ChartSeriesCollection parentCollection, int chartType, boolean skipOrderChecks)
	{
		owner = parentCollection;
		formatState = new SizedElement(this, this);
		markerOptions = new ItemCollection5(this);
		effects = new SeriesLabeledItem(this, new ChartSettings(), false);
		childSeries = new ChildSeriesList(this);
		dataLabels = new LabelElement(this);
		frontShape = new ErrorBar(this);
		backShape = new ErrorBar(this);
		seriesIndexInfo = new SeriesIndex();
		// num tracks the highest sibling order and num2 the highest sibling index; both start at
		// -1, so an empty collection yields order 0 and index 0.
		int num = -1;
		int num2 = -1;
		Iterator enumerator = parentCollection.getSeriesEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				ChartSeries chartSeries = (ChartSeries) enumerator.next();
				if (chartSeries.getOrder() > num)
				{
					num = chartSeries.getOrder();
				}
				if (!skipOrderChecks && (int) chartSeries.getIndexInfo().getValue() > num2)
				{
					num2 = (int) chartSeries.getIndexInfo().getValue();
				}
			}
		}
		finally
		{
			// Runs in finally so the enumerator is disposed even if a cast or getter throws during
			// the scan.
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
			{
				((Disposable) enumerator).dispose();
			}
		}
		if (!skipOrderChecks)
		{
			// Adds one as unsigned 32-bit arithmetic: a highest index of 2 gives 3, and the
			// starting value -1 becomes 0x100000000, which the mask wraps to 0.
			seriesIndexInfo.setValue((num2 & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL);
		}
		seriesOrder = num + 1;
		// chartData must exist before the handler registration below, because that handler is
		// attached to the line format reached through it.
		chartData = new DataFieldRef(this);
		pointCollection = new BorderFormat(this);
		((LineFormat3) chartData.getSeriesFormat().getLine()).fillChangedEvent.addHandler(new ImageNode()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Charts.ChartSeries.ValidateSeriesType()";
			}
			
			// Any fill change on the series line re-runs adjustTypeForGrouping, so types that
			// depend on line fill follow the new fill.
			@Override
			public void invoke()
			{
				ChartSeries.this.adjustTypeForGrouping();
			}
		});
		// The rejection comes after the child objects are built but before the type is stored.
		if (chartType == 73)
		{
			throw new InvalidOperationException("It's meaningless to create series of ChartType.SeriesOfMixedTypes type.");
		}
		// These three types force variant 25 before applyTypeDefaults runs; that method resets
		// variant to 0 only for 26, 27 and 66.
		if (chartType == 29 || chartType == 30 || chartType == 67)
		{
			variant = 25;
		}
		this.chartType = chartType;
		applyTypeDefaults();
	}
	
	final SeriesIndex getIndexInfo()
	{
		return seriesIndexInfo;
	}
	
	final boolean isDirty()
	{
		return dirty;
	}
	
	final void setDirty(boolean value)
	{
		dirty = value;
	}
	
	@Override
	public final ChartContext getParent()
	{
		return owner;
	}
	
	/**
	 * ParentLookup.findParent writes its result into the one-element array. A null result is not
	 * cached, so a later call searches again.
	 */
	@Override
	public final ChartElement getStyleData()
	{
		if (styleData == null)
		{
			ChartHolder[] holders = { styleData };
			ParentLookup.findParent(ChartHolder.class, owner, holders);
			styleData = holders[0];
		}
		return styleData;
	}
	
	@Override
	public final int getVariant()
	{
		return variant;
	}
	
	/**
	 * A change re-derives the type; for example, a type-26 series given variant 25 becomes type
	 * 29.
	 */
	@Override
	public final void setVariant(int value)
	{
		if (variant != value)
		{
			variant = value;
			adjustTypeForGrouping();
		}
	}
	
	@Override
	public final boolean isRounded()
	{
		return hasRounded();
	}
	
	final boolean hasRounded()
	{
		return rounded;
	}
	
	final void setRounded(boolean value)
	{
		rounded = value;
	}
	
	@Override
	public final LabeledItem getEffects()
	{
		return effects;
	}
	
	final void setEffects(LabeledItem value)
	{
		effects = (SeriesLabeledItem) value;
	}
	
	@Override
	public final InstantMessengerType getChildSeries()
	{
		return childSeries;
	}
	
	@Override
	public final int getType()
	{
		return chartType;
	}
	
	/**
	 * Setting the current type again does nothing. A new type first applies its implied grouping,
	 * z-order, rounding, fill and variant, then refreshes the style.
	 */
	@Override
	public final void setType(int value)
	{
		if (value == 73)
		{
			throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to ChartSeries.Type.");
		}
		if (chartType != value)
		{
			if (value == 29 || value == 30 || value == 67)
			{
				variant = 25;
			}
			chartType = value;
			applyTypeDefaults();
			refreshStyle();
		}
	}
	
	/**
	 * Needs getStyleData to resolve a holder. It invalidates the axes layout before reporting this
	 * series to the tracker.
	 */
	final void refreshStyle()
	{
		((AxesLayout) getStyleData().getAxesLayout()).invalidate();
		((SeriesTracker) getStyleData().getChartPart().getSeriesTracker()).onChanged(this);
	}
	
	/**
	 * Moves the type to the member of its family that matches the current settings, and refreshes
	 * the style only when the type actually changed.
	 */
	final void adjustTypeForGrouping()
	{
		int seriesType = chartType;
		// Each 3D bar family has four types, and barGrouping picks the member: 0 gives the first,
		// 1 or 2 the third, 3 the second, and 4 or 5 the fourth. For example, type 7 with grouping
		// 1 becomes 11. Any other grouping value leaves the type unchanged.
		if (ChartTypeHelper.isBar3D(chartType))
		{
			switch (chartType)
			{
				case 3:
				case 7:
				case 11:
				case 15:
					switch (barGrouping)
					{
						case 0:
							chartType = 3;
							break;
						case 1:
						case 2:
							chartType = 11;
							break;
						case 3:
							chartType = 7;
							break;
						case 4:
						case 5:
							chartType = 15;
							break;
						default:
							break;
					}
					break;
				case 4:
				case 8:
				case 12:
				case 16:
					switch (barGrouping)
					{
						case 0:
							chartType = 4;
							break;
						case 1:
						case 2:
							chartType = 12;
							break;
						case 3:
							chartType = 8;
							break;
						case 4:
						case 5:
							chartType = 16;
							break;
						default:
							break;
					}
					break;
				case 5:
				case 9:
				case 13:
				case 17:
					switch (barGrouping)
					{
						case 0:
							chartType = 5;
							break;
						case 1:
						case 2:
							chartType = 13;
							break;
						case 3:
							chartType = 9;
							break;
						case 4:
						case 5:
							chartType = 17;
							break;
						default:
							break;
					}
					break;
				case 6:
				case 10:
				case 14:
				case 18:
					switch (barGrouping)
					{
						case 0:
							chartType = 6;
							break;
						case 1:
						case 2:
							chartType = 14;
							break;
						case 3:
							chartType = 10;
							break;
						case 4:
						case 5:
							chartType = 18;
							break;
						default:
							break;
					}
					break;
				case 33:
				case 38:
				case 41:
				case 44:
					switch (barGrouping)
					{
						case 0:
							chartType = 33;
							break;
						case 1:
						case 2:
							chartType = 41;
							break;
						case 3:
							chartType = 38;
							break;
						case 4:
						case 5:
							chartType = 44;
							break;
						default:
							break;
					}
					break;
				case 36:
				case 39:
				case 42:
				case 45:
					switch (barGrouping)
					{
						case 0:
							chartType = 36;
							break;
						case 1:
						case 2:
							chartType = 42;
							break;
						case 3:
							chartType = 39;
							break;
						case 4:
						case 5:
							chartType = 45;
							break;
						default:
							break;
					}
					break;
				case 37:
				case 40:
				case 43:
				case 46:
					switch (barGrouping)
					{
						case 0:
							chartType = 37;
							break;
						case 1:
						case 2:
							chartType = 43;
							break;
						case 3:
							chartType = 40;
							break;
						case 4:
						case 5:
							chartType = 46;
							break;
						default:
							break;
					}
					break;
				// A type that counts as 3D bar but belongs to none of the listed families throws.
				default:
					throw new DuplicateElementException();
			}
		}
		else
		{
			// Types not listed below keep their current value.
			switch (chartType)
			{
				// In these pairs, a z-order other than 4 selects the higher type (19 becomes 22)
				// and a z-order of 4 selects the lower type (22 becomes 19); the pair 70/71
				// follows the same rule.
				case 19:
				case 22:
					chartType = ((getFormatState().getZOrder() != 4) ? true : false) ? 22 : 19;
					break;
				case 20:
				case 23:
					chartType = ((getFormatState().getZOrder() != 4) ? true : false) ? 23 : 20;
					break;
				case 21:
				case 24:
					chartType = ((getFormatState().getZOrder() != 4) ? true : false) ? 24 : 21;
					break;
				// Variant 0 selects the lower type of the pair, and any other variant selects the
				// higher one.
				case 26:
				case 29:
					chartType = ((getVariant() == 0) ? true : false) ? 26 : 29;
					break;
				case 27:
				case 30:
					chartType = ((getVariant() == 0) ? true : false) ? 27 : 30;
					break;
				// A z-order other than 4 with line fill type 0 gives 53; otherwise that z-order
				// gives 54 if rounded and 56 if not. A z-order of 4 gives 55 if rounded, else 57.
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
				{
					boolean flag = getFormatState().getZOrder() != 4;
					boolean flag2 = getChartData().getSeriesFormat().getLine().getFillType() == 0;
					boolean flag3 = isRounded();
					if (flag)
					{
						if (flag2)
						{
							chartType = 53;
							break;
						}
						if (flag3)
						{
							chartType = 54;
							break;
						}
						chartType = 56;
						break;
					}
					if (flag3)
					{
						chartType = 55;
						break;
					}
					chartType = 57;
					break;
				}
				case 66:
				case 67:
					chartType = ((getVariant() == 0) ? true : false) ? 66 : 67;
					break;
				case 70:
				case 71:
					chartType = ((getFormatState().getZOrder() != 4) ? true : false) ? 71 : 70;
					break;
			}
		}
		if (seriesType != chartType)
		{
			refreshStyle();
		}
	}
	
	/**
	 * Sets the values that adjustTypeForGrouping reads, so that running it right afterwards keeps
	 * the type unchanged.
	 */
	private void applyTypeDefaults()
	{
		// 3D bar types get grouping 0, 3, 1 or 4 for the first, second, third or fourth member of
		// their family; any other 3D bar type throws.
		if (ChartTypeHelper.isBar3D(chartType))
		{
			switch (chartType)
			{
				case 3:
				case 4:
				case 5:
				case 6:
				case 33:
				case 36:
				case 37:
					barGrouping = 0;
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 38:
				case 39:
				case 40:
					barGrouping = 3;
					break;
				case 11:
				case 12:
				case 13:
				case 14:
				case 41:
				case 42:
				case 43:
					barGrouping = 1;
					break;
				case 15:
				case 16:
				case 17:
				case 18:
				case 44:
				case 45:
				case 46:
					barGrouping = 4;
					break;
				default:
					throw new ArgumentException3();
			}
		}
		else
		{
			// Types that adjustTypeForGrouping pairs with z-order 4 set it to 4 only while it is
			// still -1. Their partner types reset it to -1. The field is written directly, without
			// going through a setter.
			if (((chartType == 19 || chartType == 20 || chartType == 21 || chartType == 55 || chartType == 57
					|| chartType == 70) ? true : false)
					&& formatState.getZOrder() == -1)
			{
				formatState.zOrder = 4;
			}
			else if (chartType == 54 || chartType == 56 || chartType == 53 || chartType == 71
					|| chartType == 22
					|| chartType == 24
					|| chartType == 23)
			{
				formatState.zOrder = -1;
			}
			// Rounding is fixed only for 54 to 57; for every other type it keeps its previous
			// value.
			if (chartType == 55 || chartType == 54)
			{
				setRounded(true);
			}
			else if (chartType == 57 || chartType == 56)
			{
				setRounded(false);
			}
			// Line fill type 0 is what selects 53 in that family. Clearing it for any other type
			// stops a later adjustment from turning a 54 to 57 series back into 53.
			if (chartType == 53)
			{
				((LineFormat3) getChartData().getSeriesFormat().getLine()).setFillType((byte) 0);
			}
			else if (getChartData().getSeriesFormat().getLine().getFillType() == 0)
			{
				((LineFormat3) getChartData().getSeriesFormat().getLine()).setFillType((byte) (-1));
			}
			// Variant 0 is the value that selects the lower type of each variant pair.
			if (chartType == 26 || chartType == 27 || chartType == 66)
			{
				variant = 0;
			}
		}
	}
	
	/**
	 * Type 77 always reports the secondary axis and type 76 always reports the primary axis,
	 * whatever the stored flag says.
	 */
	@Override
	public final boolean isSecondaryAxis()
	{
		if (getType() == 77)
		{
			return true;
		}
		if (getType() == 76)
		{
			return false;
		}
		return onSecondaryAxis;
	}
	
	/**
	 * Rejects the combinations that isSecondaryAxis would contradict, then refreshes the style.
	 */
	@Override
	public final void setSecondaryAxis(boolean value)
	{
		if (value && getType() == 76)
		{
			throw new InvalidOperationException("Histogram series can't be plotted on secondary axis");
		}
		if (!value && getType() == 77)
		{
			throw new InvalidOperationException("ParetoLine series can't be plotted on primary axis");
		}
		onSecondaryAxis = value;
		refreshStyle();
	}
	
	/**
	 * Stores the flag with no checks and no refresh; the collection uses it while adding a series.
	 */
	final void assignSecondaryAxis(boolean value)
	{
		onSecondaryAxis = value;
	}
	
	@Override
	public final SeriesAggregate getAggregateData()
	{
		return aggregateData;
	}
	
	final void setAggregateData(StringAlignment value)
	{
		aggregateData = value;
	}
	
	@Override
	public final ChartDataSource getChartData()
	{
		return chartData;
	}
	
	@Override
	public final int getOrder()
	{
		return seriesOrder;
	}
	
	@Override
	public final void setOrder(int value)
	{
		seriesOrder = value;
	}
	
	@Override
	public final DataLabels getDataLabels()
	{
		return dataLabels;
	}
	
	/**
	 * Returns null when the current type has no markers; the options object itself persists across
	 * type changes.
	 */
	@Override
	public final MarkerOptions getMarkerOptions()
	{
		if (ChartTypeHelper.supportsMarkers(chartType))
		{
			return markerOptions;
		}
		return null;
	}
	
	/**
	 * Returns null unless the current type supports a front shape; getBackShape below follows the
	 * same pattern for the back shape.
	 */
	public final SeriesShape getFrontShape()
	{
		if (ChartTypeHelper.supportsFrontShape(chartType))
		{
			return frontShape;
		}
		return null;
	}
	
	public final SeriesShape getBackShape()
	{
		if (ChartTypeHelper.supportsBackShape(chartType))
		{
			return backShape;
		}
		return null;
	}
	
	/**
	 * Created on first access and reused after that.
	 */
	@Override
	public final LineOptions getLineOptions()
	{
		if (lineOptions == null)
		{
			lineOptions = new SeriesElement(this);
		}
		return lineOptions;
	}
	
	@Override
	public final String getName()
	{
		return name;
	}
	
	@Override
	public final void setName(String value)
	{
		name = value;
	}
	
	@Override
	public final String getCategoryRef()
	{
		return categoryRef;
	}
	
	@Override
	public final void setCategoryRef(String value)
	{
		categoryRef = value;
	}
	
	@Override
	public final String getValueRef()
	{
		return valueRef;
	}
	
	@Override
	public final void setValueRef(String value)
	{
		valueRef = value;
	}
	
	public final String getBubbleRef()
	{
		return bubbleRef;
	}
	
	@Override
	public final void setBubbleRef(String value)
	{
		bubbleRef = value;
	}
	
	final String getSheetRef()
	{
		return sheetRef;
	}
	
	final void setSheetRef(String value)
	{
		sheetRef = value;
	}
	
	final String getTitleText()
	{
		return titleText;
	}
	
	final void setTitleText(String value)
	{
		titleText = value;
	}
	
	@Override
	public final ShapeSize getFormatState()
	{
		return formatState;
	}
	
	@Override
	public final int getBarGrouping()
	{
		if (ChartTypeHelper.isBar3D(getType()))
		{
			return barGrouping;
		}
		return -1;
	}
	
	/**
	 * Throws for non-3D bar types. Moving between 1 and 2, or between 4 and 5, only stores the
	 * value, because both map to the same family member. For example, going from 1 to 2 returns
	 * early, while going from 1 to 3 turns type 11 into 7.
	 */
	@Override
	public final void setBarGrouping(int value)
	{
		if (ChartTypeHelper.isBar3D(getType()))
		{
			if (barGrouping != value)
			{
				int num = barGrouping;
				barGrouping = value;
				if ((num == 1 && value == 2) || (num == 2 && value == 1))
				{
					return;
				}
				if ((num == 4 && value == 5) || (num == 5 && value == 4))
				{
					return;
				}
				adjustTypeForGrouping();
			}
			return;
		}
		throw new InvalidOperationException("Not applicable for non-Bar3dChart series type.");
	}
	
	@Override
	public final boolean isVisible()
	{
		return visible;
	}
	
	/**
	 * Stores the flag, then pushes the same value to each child series.
	 */
	@Override
	public final void setVisible(boolean value)
	{
		visible = value;
		Iterator enumerator = childSeries.getSeriesEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				ChartExtensionList chartDataTable = (ChartExtensionList) enumerator.next();
				chartDataTable.setVisible(value);
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
			{
				((Disposable) enumerator).dispose();
			}
		}
	}
	
	@Override
	public final ColorFill getPointCollection()
	{
		return pointCollection;
	}
	
	/**
	 * Looks up this series' index in the style's series color table, with the style number shifted
	 * up by one. An index past the table's length throws ArrayIndexOutOfBoundsException.
	 */
	ColorRef getPointFormat()
	{
		int index = (int) getIndexInfo().getValue();
		return ChartStyleColors.getSeriesColors((ChartHolder) getStyleData(), getStyleData().getStyle() + 1)[index];
	}
	
	public final boolean isDataLabelsShown()
	{
		return dataLabelsShown;
	}
	
	public final void setDataLabelsShown(boolean value)
	{
		dataLabelsShown = value;
	}
	
	public final boolean isInvertIfNegative()
	{
		return invertIfNegative;
	}
	
	public final void setInvertIfNegative(boolean value)
	{
		invertIfNegative = value;
	}
	
	public final boolean isSmooth()
	{
		return smooth;
	}
	
	public final void setSmooth(boolean value)
	{
		smooth = value;
	}
	
	public final boolean isExplosionEnabled()
	{
		return explosionEnabled;
	}
	
	public final void setExplosionEnabled(boolean value)
	{
		explosionEnabled = value;
	}
	
	public final int getExplosion()
	{
		return explosion;
	}
	
	public final void setExplosion(int value)
	{
		explosion = value;
	}
	
	public final boolean isShadowVisible()
	{
		return shadowVisible;
	}
	
	public final void setShadowVisible(boolean value)
	{
		shadowVisible = value;
	}
	
	@Override
	public final int getBubbleScale()
	{
		return bubbleScale;
	}
	
	public final void setBubbleScale(int value)
	{
		bubbleScale = value;
	}
	
	/**
	 * Throws for types without aggregation support. Otherwise it creates the points on first use
	 * and refreshes them on every call.
	 */
	final AggregatedPoints getAggregation()
	{
		if (!ChartTypeHelper.supportsAggregation(getType()))
		{
			throw new InvalidOperationException(StringUtil.concat("Aggregated data points are not supported by series type ", EnumNameUtils.getName(Marker.class, getType())));
		}
		if (aggregation == null)
		{
			aggregation = new AggregatedPoints(this);
		}
		aggregation.refresh();
		return aggregation;
	}
	
	/**
	 * Unlike getAggregation, this neither creates nor refreshes, so it returns null until
	 * getAggregation has run once.
	 */
	final AggregatedPoints getAggregationOrNull()
	{
		if (!ChartTypeHelper.supportsAggregation(getType()))
		{
			return null;
		}
		return aggregation;
	}
	
	/**
	 * For example, the entries "Q1" and "Q2" give "Q1 Q2".
	 */
	final String getCategoriesText()
	{
		return StringUtil.join(" ", categories.toArray(new String[0]));
	}
	
	final String getDataSourceRef()
	{
		return dataSourceRef;
	}
	
	final void setDataSourceRef(String value)
	{
		dataSourceRef = value;
	}
	
	final int getSourceIndex()
	{
		return sourceIndex;
	}
	
	public final boolean isTrendlineVisible()
	{
		return aggregateData.getTrendline().isShown();
	}
	
	final boolean hasAggregateFlag()
	{
		return aggregateData.hasAggregateFlag();
	}
	
	final boolean hasAggregateOverride()
	{
		return aggregateData.hasAggregateOverride();
	}
	
	/**
	 * Masks to the low 16 bits as an unsigned value, so -1 reads as 65535.
	 */
	@Override
	public final int getLegendKeyIndex()
	{
		return (aggregateData.getLegendKeyIndex() & 0xFFFF);
	}
	
	public final int getAggregateIndex()
	{
		return aggregateData.getAggregateIndex();
	}
	
	@Override
	public final byte getMarkerSymbol()
	{
		return aggregateData.getMarkerSymbol();
	}
	
	public final byte getMarkerSize()
	{
		return aggregateData.getMarkerSize();
	}
	
	public final int getAggregateCount()
	{
		return aggregateData.getAggregateCount();
	}
	
	public final boolean isAggregateSet()
	{
		return aggregateData.isAggregateSet();
	}
	
	final boolean hasAggregateLines()
	{
		return aggregateData.hasAggregateLines();
	}
	
	public final double getAggregateValue()
	{
		return aggregateData.getAggregateValue();
	}
	
	public final int getAggregateStyle()
	{
		return aggregateData.getAggregateStyle();
	}
	
	@Override
	public final boolean isSmoothedLines()
	{
		return aggregateData.isSmoothedLines();
	}
	
	public final int getAggregateKind()
	{
		return aggregateData.getAggregateKind();
	}
	
	/**
	 * Returns null when no style holder resolves; getFormatOptions below does the same.
	 */
	@Override
	public final RenderContext2 getFormatSource()
	{
		return (getStyleData() != null) ? getStyleData().getFormatSource() : null;
	}
	
	@Override
	public final LoadFormatInfo getFormatOptions()
	{
		return (getStyleData() != null) ? getStyleData().getFormatOptions() : null;
	}
}
