package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeOps;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Represents a <see cref="ChartSeries"/> instance of the chart.
 */
public class ChartSeries implements IChartSeries, ParentElement
{
	private Chart chart;

	/**
	 * Gets the parent.
	 */
	private ParentElement parent;

	/**
	 * Adjusts the series type whenever the line fill changes.
	 */
	private final ActionDelegate validateSeriesTypeHandler = new ActionDelegate()
	{
		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Charts.ChartSeries.ValidateSeriesType()";
		}

		@Override
		public void invoke()
		{
			ChartSeries.this.adjustChartType();
		}
	};

	/**
	 * Runs before the new series is added to parentImmediate, so the scan below sees only the
	 * existing series. When isDeserializtion is true the style index is left for the caller to
	 * set.
	 */
	ChartSeries(ChartSeriesCollection parentImmediate, int type, boolean isDeserializtion)
	{
		this.parent = parentImmediate;
		this.marker = new Marker(this, this);
		this.trendLines = new TrendlineCollection(this);
		this.name = new StringChartValue(this, new StringValueSource(), false);
		this.dataPoints = new ChartDataPointCollection(this);
		this.labels = new DataLabelCollection(this);
		this.errorBarsXFormat = new ErrorBarsFormat(this);
		this.errorBarsYFormat = new ErrorBarsFormat(this);
		this.valueCache = new SeriesValueCache();

		// The new series follows the highest order and style index of the existing ones.
		int maxOrder = -1;
		int maxStyleIndex = -1;
		// On an empty collection both maxima stay at -1, so the first series gets order 0 and
		// style index 0.
		Iterator iterator = parentImmediate.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartSeries series = (ChartSeries) iterator.next();
				if (series.getOrder() > maxOrder)
				{
					maxOrder = series.getOrder();
				}
				if (!isDeserializtion && (int) series.getValueCache().getStyleIndex() > maxStyleIndex)
				{
					maxStyleIndex = (int) series.getValueCache().getStyleIndex();
				}
			}
		}
		finally
		{
			// Enumerators that hold resources are disposed even if the loop throws.
			if (TypeOps.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		if (!isDeserializtion)
		{
			// The style index is an unsigned 32-bit value. With no prior series, -1 masks to
			// 4294967295, and adding 1 then masking wraps it to 0. With a highest index of 2, the
			// result is 3.
			this.valueCache.setStyleIndex((maxStyleIndex & 0xffffffffL) + 1L & 0xffffffffL);
		}
		this.order = maxOrder + 1;
		this.format = new Format(this);
		this.invertedSolidFillColor = new ColorFormat(this);
		((LineFillFormat) this.format.getLine().getFillFormat()).changeEvent.addHandler(validateSeriesTypeHandler);

		// The message text names 73 as the mixed-types value. No single series may take it.
		if (type == 73)
		{
			throw new InvalidOperationException("It's meaningless to create series of ChartType.SeriesOfMixedTypes type.");
		}

		// Types 29, 30 and 67 start with explosion 25. applyTypeDefaults only sets explosion back
		// to 0 for 26, 27 and 66.
		if (type == 29 || type == 30 || type == 67)
		{
			this.explosion = 25;
		}

		// The line fill handler is already attached at this point. The type is assigned before the
		// defaults are applied because applyTypeDefaults branches on it.
		this.type = type;
		applyTypeDefaults();
	}

	@Override
	public final ParentElement getParent_Immediate()
	{
		return this.parent;
	}

	/**
	 * Gets the chart.
	 */
	@Override
	public final IChart getChart()
	{
		// The chart is found through the parent chain and cached. If no chart ancestor is found,
		// the field stays null and the lookup runs again on the next call.
		if (this.chart == null)
		{
			Chart[] tempRefChart = new Chart[]{
				this.chart
			        };
			ComponentResolver.findParent(Chart.class, this.parent, tempRefChart);
			this.chart = tempRefChart[0];
		}
		return this.chart;
	}

	private Format format;

	private int type;

	private int order;

	private Marker marker;
	private DataLabelCollection labels;

	private boolean smooth;

	private int explosion;

	/**
	 * Gets/sets percentage of explosion for data points of the pie series.
	 */
	public final int getExplosion()
	{
		return this.explosion;
	}

	/**
	 * Changing the explosion can switch between the paired types, for example 26 with a non-zero
	 * explosion becomes 29.
	 */
	public final void setExplosion(int value)
	{
		if (this.explosion != value)
		{
			this.explosion = value;
			adjustChartType();
		}
	}

	/**
	 * Return/set Smoothing of the edges of the shape.
	 */
	public final boolean getSmooth()
	{
		return this.smooth;
	}

	public final void setSmooth(boolean value)
	{
		if (this.smooth != value)
		{
			this.smooth = value;
			adjustChartType();
		}
	}

	/**
	 * Gets the name.
	 */

	private StringChartValue name;

	public final IStringChartValue getName()
	{
		return this.name;
	}

	/**
	 * Gets the data points.
	 */

	private final ChartDataPointCollection dataPoints;

	public final IChartDataPointCollection getDataPoints()
	{
		return this.dataPoints;
	}

	/**
	 * Gets or sets a type of the series.
	 */
	public final int getType()
	{
		return this.type;
	}

	/**
	 * Gets or sets a type of the series.
	 */
	public final void setType(int value)
	{
		// Setting the same value is a no-op, so defaults are not reapplied and axes are not
		// refreshed.
		if (value == 73)
		{
			throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to ChartSeries.Type.");
		}

		if (this.type != value)
		{
			// Explosion is set before applyTypeDefaults so a pie type that needs it starts at 25.
			if ((value == 29) || (value == 30) || (value == 67))
			{
				this.explosion = 25;
			}

			this.type = value;
			applyTypeDefaults();
			// Runs after the defaults because regrouping depends on the final type.
			updateAxes();
		}
	}

	/**
	 * Updates axes.
	 */
	final void updateAxes()
	{
		((AxesManager) getChart().getAxes()).refresh();
		((SeriesGroupCollection) getChart().getChartData().getSeriesGroups()).regroupSeries(this);
	}

	/**
	 * Updates type of the series using its current state.
	 */
	final void adjustChartType()
	{
		// Derives the concrete type from the current shape, marker, explosion, smoothing and line
		// fill. Axes are refreshed only if the type actually changed.
		int previousType = this.type;
		if (ChartTypeCharacterizer.isBar3DChart(this.type))
		{
			// Bar 3D types come in families of four. Shape 0 picks the first member, 3 the second,
			// 1 or 2 the third, and 4 or 5 the fourth. Any other shape leaves the type as it is.
			switch (this.type)
			{
				case 3:
				case 7:
				case 11:
				case 15:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 3;
							break;
						case 1:
						case 2:
							this.type = 11;
							break;
						case 3:
							this.type = 7;
							break;
						case 4:
						case 5:
							this.type = 15;
							break;
						default:
							break;
					}
					break;
				case 4:
				case 8:
				case 12:
				case 16:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 4;
							break;
						case 1:
						case 2:
							this.type = 12;
							break;
						case 3:
							this.type = 8;
							break;
						case 4:
						case 5:
							this.type = 16;
							break;
						default:
							break;
					}
					break;
				case 5:
				case 9:
				case 13:
				case 17:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 5;
							break;
						case 1:
						case 2:
							this.type = 13;
							break;
						case 3:
							this.type = 9;
							break;
						case 4:
						case 5:
							this.type = 17;
							break;
						default:
							break;
					}
					break;
				case 6:
				case 10:
				case 14:
				case 18:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 6;
							break;
						case 1:
						case 2:
							this.type = 14;
							break;
						case 3:
							this.type = 10;
							break;
						case 4:
						case 5:
							this.type = 18;
							break;
						default:
							break;
					}
					break;
				case 33:
				case 38:
				case 41:
				case 44:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 33;
							break;
						case 1:
						case 2:
							this.type = 41;
							break;
						case 3:
							this.type = 38;
							break;
						case 4:
						case 5:
							this.type = 44;
							break;
						default:
							break;
					}
					break;
				case 36:
				case 39:
				case 42:
				case 45:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 36;
							break;
						case 1:
						case 2:
							this.type = 42;
							break;
						case 3:
							this.type = 39;
							break;
						case 4:
						case 5:
							this.type = 45;
							break;
						default:
							break;
					}
					break;
				case 37:
				case 40:
				case 43:
				case 46:
					switch (this.bar3DShape)
					{
						case 0:
							this.type = 37;
							break;
						case 1:
						case 2:
							this.type = 43;
							break;
						case 3:
							this.type = 40;
							break;
						case 4:
						case 5:
							this.type = 46;
							break;
						default:
							break;
					}
					break;
				default:
					// A type that isBar3DChart accepts but that no family lists is rejected here.
					throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
			}
		}
		else
		{
			switch (this.type)
			{
				case 19:
				case 22:
					type = (getMarker().getSymbol() != 4) ? 22 : 19;
					break;

				case 20:
				case 23:
					type = (getMarker().getSymbol() != 4) ? 23 : 20;
					break;

				case 21:
				case 24:
					type = (getMarker().getSymbol() != 4) ? 24 : 21;
					break;

				case 26:
				case 29:
					type = (getExplosion() == 0) ? 26 : 29;
					break;

				case 27:
				case 30:
					type = (getExplosion() == 0) ? 27 : 30;
					break;

				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
					boolean hasMarkers = getMarker().getSymbol() != 4;
					// Fill type 0 selects 53 whenever markers are on. applyTypeDefaults keeps fill
					// type 0 only for type 53, so that other types do not fall back to it.
					boolean isStraightLine = getFormat().getLine().getFillFormat().getFillType() == 0;
					boolean isSmooth = getSmooth();

					if (hasMarkers)
					{
						if (isStraightLine)
						{
							type = 53;
						}
						else if (isSmooth)
						{
							type = 54;
						}
						else
						{
							type = 56;
						}
					}
					else
					{
						if (isSmooth)
						{
							type = 55;
						}
						else
						{
							type = 57;
						}
					}

					break;

				case 66:
				case 67:
					type = (getExplosion() == 0) ? 66 : 67;
					break;

				case 70:
				case 71:
					type = (getMarker().getSymbol() != 4) ? 71 : 70;
					break;
				default:
					break;
			}
		}

		// Avoids regrouping series when nothing changed, for example when only the shape moves
		// between 1 and 2.
		if (previousType != this.type)
		{
			updateAxes();
		}
	}

	/**
	 * Sets reasonable initial values for certain properties depending on chart
	 * type.
	 */
	private void applyTypeDefaults()
	{
		// This is the reverse of the family mapping in adjustChartType. Each bar 3D type sets the
		// shape that maps back to itself.
		if (ChartTypeCharacterizer.isBar3DChart(this.type))
		{
			switch (this.type)
			{
				case 3:
				case 4:
				case 5:
				case 6:
				case 33:
				case 36:
				case 37:
					this.bar3DShape = 0;
					break;

				case 7:
				case 8:
				case 9:
				case 10:
				case 38:
				case 39:
				case 40:
					this.bar3DShape = 3;
					break;

				case 11:
				case 12:
				case 13:
				case 14:
				case 41:
				case 42:
				case 43:
					this.bar3DShape = 1;
					break;

				case 15:
				case 16:
				case 17:
				case 18:
				case 44:
				case 45:
				case 46:
					this.bar3DShape = 4;
					break;

				default:
					throw new ArgumentException();
			}
		}
		else
		{
			// For these types the marker symbol becomes 4 only while it is still -1, so a symbol
			// that was set explicitly is kept.
			if ((this.type == 19 || this.type == 20 || this.type == 21 || this.type == 55 || this.type == 57
			        || this.type == 70) && this.marker.getSymbol() == -1)
			{
				this.marker.symbol = 4;
			}
			else if (this.type == 54 || this.type == 56 || this.type == 53 || this.type == 71
			        || this.type == 22 || this.type == 24 || this.type == 23)
			{
				this.marker.symbol = -1;
			}

			if (this.type == 55 || this.type == 54)
			{
				this.smooth = true;
			}
			else if (this.type == 57 || this.type == 56)
			{
				this.smooth = false;
			}

			// Setting the line fill type triggers the change event, which leads to
			// adjustChartType.
			if (this.type == 53)
			{
				((LineFillFormat) getFormat().getLine().getFillFormat()).setFillType((byte) 0);
			}
			else if (getFormat().getLine().getFillFormat().getFillType() == 0)
			{
				((LineFillFormat) getFormat().getLine().getFillFormat()).setFillType((byte) -1);
			}

			if (this.type == 26 || this.type == 27 || this.type == 66)
			{
				this.explosion = 0;
			}
		}
	}

	private boolean plotOnSecondAxis;

	/**
	 * Gets/sets whether the series is plotted on the second axis.
	 */
	public final boolean getPlotOnSecondAxis()
	{
		// Types 77 and 76 fix the axis whatever the stored flag says.
		if (getType() == 77)
		{
			return true;
		}
		else if (getType() == 76)
		{
			return false;
		}
		else
		{
			return this.plotOnSecondAxis;
		}
	}

	/**
	 * Gets/sets whether the series is plotted on the second axis.
	 */
	final void setPlotOnSecondAxis(boolean value)
	{
		// Does not move the series between groups or axes. Callers refresh axes themselves.
		plotOnSecondAxis = value;
	}

	private ChartSeriesGroup parentSeriesGroup;

	/**
	 * Gets parent series group this series belongs to.
	 */
	public final IChartSeriesGroup getParentSeriesGroup()
	{
		return parentSeriesGroup;
	}

	final void setParentSeriesGroup(ChartSeriesGroup value)
	{
		parentSeriesGroup = value;
	}

	public final IFormat getFormat()
	{
		return this.format;
	}

	/**
	 * Gets order of the series.
	 */
	public final int getOrder()
	{
		return this.order;
	}

	/**
	 * Gets order of the series.
	 */
	public final void setOrder(int value)
	{
		this.order = value;
	}

	public final IDataLabelCollection getLabels()
	{
		return this.labels;
	}

	public final ITrendlineCollection getTrendLines()
	{
		// The collection is kept even while the type hides it, so trend lines come back if the
		// type changes back.
		return ChartTypeCharacterizer.hasSeriesTrendLines(this.type) ? this.trendLines : null;
	}

	private TrendlineCollection trendLines;
	private final ErrorBarsFormat errorBarsXFormat;
	private final ErrorBarsFormat errorBarsYFormat;

	/**
	 * Gets or sets x error bars for the series.
	 */
	public final IErrorBarsFormat getErrorBarsXFormat()
	{
		// Returns null for types that do not allow X error bars. The stored format is kept.
		return ChartTypeCharacterizer.isErrorBarsXAllowed(this.type) ? this.errorBarsXFormat : null;
	}

	/**
	 * Gets or sets y error bars for the series.
	 */
	public final IErrorBarsFormat getErrorBarsYFormat()
	{
		return ChartTypeCharacterizer.isErrorBarsYAllowed(this.type) ? this.errorBarsYFormat : null;
	}

	/**
	 * Gets legend related parameters for the series.
	 */
	public final ILegendEntryProperties getRelatedLegendEntry()
	{
		if (this.relatedLegendEntry == null)
		{
			this.relatedLegendEntry = new LegendEntryProperties(this);
		}
		return this.relatedLegendEntry;
	}

	private LegendEntryProperties relatedLegendEntry;

	private String numberFormatOfValues = "";

	/**
	 * Gets/sets number format of values.
	 */
	public final String getNumberFormatOfValues()
	{
		return this.numberFormatOfValues;
	}

	public final void setNumberFormatOfValues(String value)
	{
		this.numberFormatOfValues = value;
	}

	private String numberFormatOfXValues = "";

	/**
	 * Gets/sets number format of X values.
	 */
	public final String getNumberFormatOfXValues()
	{
		return this.numberFormatOfXValues;
	}

	public final void setNumberFormatOfXValues(String value)
	{
		this.numberFormatOfXValues = value;
	}

	private String numberFormatOfYValues = "";

	/**
	 * Gets/sets number format of Y values.
	 */
	public final String getNumberFormatOfYValues()
	{
		return this.numberFormatOfYValues;
	}

	public final void setNumberFormatOfYValues(String value)
	{
		this.numberFormatOfYValues = value;
	}

	private String numberFormatOfBubbleSizes = "";

	/**
	 * Gets/sets number format of bubble sizes.
	 */
	public final String getNumberFormatOfBubbleSizes()
	{
		return this.numberFormatOfBubbleSizes;
	}

	public final void setNumberFormatOfBubbleSizes(String value)
	{
		this.numberFormatOfBubbleSizes = value;
	}

	private String seriesName = "";

	/**
	 * Gets/sets series name.
	 */
	final String getSeriesName()
	{
		return seriesName;
	}

	final void setSeriesName(String value)
	{
		seriesName = value;
	}

	private final SeriesValueCache valueCache;

	final SeriesValueCache getValueCache()
	{
		return valueCache;
	}

	/**
	 * Gets/sets the marker.
	 */
	public final IMarker getMarker()
	{
		return this.marker;
	}

	private int bar3DShape = 0;

	/**
	 * Gets/sets the shape of the series.
	 */
	public final int getBar3DShape()
	{
		// Returns -1 for series that are not bar 3D. The setter throws for them instead.
		if (ChartTypeCharacterizer.isBar3DChart(getType()))
		{
			return this.bar3DShape;
		}
		else return -1;
	}

	public final void setBar3DShape(int value)
	{
		if (ChartTypeCharacterizer.isBar3DChart(getType()))
		{
			if (this.bar3DShape != value)
			{
				int previousShape = this.bar3DShape;
				this.bar3DShape = value;
				// Shapes 1 and 2 map to the same type, and so do 4 and 5, so switching within a
				// pair skips the type adjustment.
				if (!((previousShape == 1 && value == 2)
				        || (previousShape == 2 && value == 1)
				        || (previousShape == 4 && value == 5)
				        || (previousShape == 5
				                && value == 4)))
					adjustChartType();
			}
		}
		else
		{
			throw new InvalidOperationException("Not applicable for non-Bar3dChart series type.");
		}
	}

	private boolean invertIfNegative = true;

	/**
	 * Specifies that the data point invert if its value is negative.
	 */
	public final boolean getInvertIfNegative()
	{
		return this.invertIfNegative;
	}

	/**
	 * Specifies that the data point invert if its value is negative.
	 */
	public final void setInvertIfNegative(boolean value)
	{
		this.invertIfNegative = value;
		// Only points that already exist are updated. Points added later keep their own setting.
		Iterator tempVar = this.dataPoints.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				ChartDataPoint point = (ChartDataPoint) tempVar.next();
				point.setInvertIfNegative(value);
			}
		}
		finally
		{
			if (TypeOps.isInstanceOf(tempVar, IDisposable.class))
				((IDisposable) tempVar).dispose();
		}
	}

	private final IColorFormat invertedSolidFillColor;

	/**
	 * Returns the color that represents data points that have negative values.
	 */
	public final IColorFormat getInvertedSolidFillColor()
	{
		return invertedSolidFillColor;
	}

	Color2 getSeriesStyle()
	{
		int cacheIndex = (int) getValueCache().getStyleIndex();
		// The style index is used directly as an array index into the styles for the chart style
		// plus one.
		return ChartStyleRegistry.getStyles((Chart) getChart(), getChart().getStyle() + 1)[cacheIndex];
	}

	private boolean showInnerPoints;

	/**
	 * Gets or sets a value indicating whether the inner points are shown.
	 */
	public final boolean getShowInnerPoints()
	{
		return showInnerPoints;
	}

	/**
	 * Gets or sets a value indicating whether the inner points are shown.
	 */
	public final void setShowInnerPoints(boolean value)
	{
		showInnerPoints = value;
	}

	private boolean showOutlierPoints = true;

	/**
	 * Gets or sets a value indicating whether the outlier points are shown.
	 */
	public final boolean getShowOutlierPoints()
	{
		return showOutlierPoints;
	}

	/**
	 * Gets or sets a value indicating whether the outlier points are shown.
	 */
	public final void setShowOutlierPoints(boolean value)
	{
		showOutlierPoints = value;
	}

	private boolean showMeanMarkers = true;

	/**
	 * Gets or sets a value indicating whether the mean markers are shown.
	 */
	public final boolean getShowMeanMarkers()
	{
		return showMeanMarkers;
	}

	/**
	 * Gets or sets a value indicating whether the mean markers are shown.
	 */
	public final void setShowMeanMarkers(boolean value)
	{
		showMeanMarkers = value;
	}

	private boolean showMeanLine;

	/**
	 * Gets or sets a value indicating whether the mean line is shown.
	 */
	public final boolean getShowMeanLine()
	{
		return showMeanLine;
	}

	/**
	 * Gets or sets a value indicating whether the mean line is shown.
	 */
	public final void setShowMeanLine(boolean value)
	{
		showMeanLine = value;
	}

	private boolean showConnectorLines = true;

	/**
	 * Gets or sets a value indicating whether connector lines shown in
	 * waterfall charts.
	 */
	public final boolean getShowConnectorLines()
	{
		return showConnectorLines;
	}

	/**
	 * Gets or sets a value indicating whether connector lines shown in
	 * waterfall charts.
	 */
	public final void setShowConnectorLines(boolean value)
	{
		showConnectorLines = value;
	}

	private int quartileMethod = 0;

	/**
	 * Gets or sets box quartile method for box-and-whisker series.
	 */
	public final int getQuartileMethod()
	{
		return quartileMethod;
	}

	/**
	 * Gets or sets box quartile method for box-and-whisker series.
	 */
	public final void setQuartileMethod(int value)
	{
		quartileMethod = value;
	}

	private int parentLabelLayout;

	/**
	 * Gets or sets the data labels layout of system-defined labels for hierarchical
	 * and aggregated data.
	 */
	public final int getParentLabelLayout()
	{
		return parentLabelLayout;
	}

	/**
	 * Gets or sets the data labels layout of system-defined labels for hierarchical
	 * and aggregated data.
	 */
	public final void setParentLabelLayout(int value)
	{
		parentLabelLayout = value;
	}

	private SeriesAggregation aggregation;

	/**
	 * Gets aggregated data points of the series.
	 */
	final SeriesAggregation getAggregation()
	{
		// Throws for series that are not surface series. The aggregation is created on first use
		// and recomputed on every call.
		if (!ChartTypeCharacterizer.isSurfaceType(getType()))
		{
			throw new InvalidOperationException(
			        StringUtil.concat("Aggregated data points are not supported by series type ", (EnumUtil.getName(
			                ChartType.class, getType()))));
		}

		if (this.aggregation == null)
		{
			this.aggregation = new SeriesAggregation(this);
		}

		this.aggregation.update();
		return this.aggregation;
	}

	final SeriesAggregation tryGetAggregation()
	{
		// Unlike getAggregation, this never creates or recomputes the aggregation, and it may
		// return null even for surface series.
		if (!ChartTypeCharacterizer.isSurfaceType(getType()))
		{
			return null;
		}

		return this.aggregation;
	}

	/**
	 * Gets all names joined with spaces.
	 */
	final String getJoinedNames()
	{
		return StringUtil.join(" ", joinedNames.toArray(new String[0]));
	}

	List<String> joinedNames = new List<String>();

	/**
	 * Gets/sets package name.
	 */
	private String packageName;

	final String getPackageName()
	{
		return packageName;
	}

	final void setPackageName(String value)
	{
		packageName = value;
	}

	private int privateSetting;

	/**
	 * Gets the private setting of this series.
	 */
	final int getPrivateSetting()
	{
		return privateSetting;
	}

	/**
	 * Gets whether there are up/down bars connecting points in different series on
	 * 2D Line or Stock charts.
	 */
	public final boolean hasUpDownBars()
	{
		// This and the following group accessors need setParentSeriesGroup to have been called.
		// Otherwise parentSeriesGroup is null and they throw NullPointerException.
		return parentSeriesGroup.getUpDownBars().hasUpDownBars();
	}

	/**
	 * Gets whether there are drop lines on group of series.
	 */
	final boolean hasSeriesGroupOption()
	{
		return parentSeriesGroup.hasDropLines();
	}

	/**
	 * Gets whether there are high-low lines on group of series.
	 */
	final boolean hasSeriesGroupVariant()
	{
		return parentSeriesGroup.hasHiLowLines();
	}

	/**
	 * Gets the space between bar or column clusters, as a percentage of the bar or
	 * column width.
	 */
	public final int getGapWidth()
	{
		// Keeps the low 16 bits as an unsigned value, so a stored -1 reads as 65535 and 150 stays
		// 150.
		return parentSeriesGroup.getGapWidth() & 0xFFFF;
	}

	/**
	 * Gets the angle of the first doughnut, in degrees so that the slice isn't
	 * drawn straight up.
	 */
	public final int getFirstSliceAngle()
	{
		return parentSeriesGroup.getFirstSliceAngle();
	}

	/**
	 * Gets the doughnut hole size, as a percentage of the default size.
	 */
	public final byte getDoughnutHoleSize()
	{
		return parentSeriesGroup.getDoughnutHoleSize();
	}

	/**
	 * Gets a value indicating whether to overlap the points of a bar or column
	 * chart for all series.
	 */
	public final byte getOverlap()
	{
		return parentSeriesGroup.getOverlap();
	}

	/**
	 * Gets the size of the second pie or bar of pie or doughnut chart.
	 */
	public final int getSecondPieSize()
	{
		return parentSeriesGroup.getSecondPieSize();
	}

	/**
	 * Gets a value indicating whether there are series lines on group of series.
	 */
	public final boolean hasSeriesLines()
	{
		return parentSeriesGroup.hasSeriesLines();
	}

	/**
	 * Gets a value indicating whether group of series has valid series.
	 */
	final boolean isSeriesGroupEnabled()
	{
		return parentSeriesGroup.hasValidSeries();
	}

	/**
	 * Gets the value by which pie or bar of pie or doughnut graphs are split from
	 * the main pie or doughnut or bar of pie respectively.
	 */
	public final double getPieSplitPosition()
	{
		return parentSeriesGroup.getPieSplitPosition();
	}

	/**
	 * Gets the type of split for pie or bar of pie or doughnut graphs.
	 */
	public final int getPieSplitBy()
	{
		return parentSeriesGroup.getPieSplitBy();
	}

	/**
	 * Gets a value indicating whether to vary color by categories for all series.
	 */
	public final boolean isColorVaried()
	{
		return parentSeriesGroup.isColorVaried();
	}

	/**
	 * Gets the percentage of bubble sizes to the chart size.
	 */
	public final int getBubbleSizeScale()
	{
		return parentSeriesGroup.getBubbleSizeScale();
	}

	public final IBaseSlide getSlide()
	{
		// Returns null when the series has no chart ancestor.
		return getChart() != null ? getChart().getSlide() : (IBaseSlide)null;
	}

	public final IPresentation getPresentation()
	{
		return getChart() != null ? getChart().getPresentation() : (IPresentation)null;
	}
}
