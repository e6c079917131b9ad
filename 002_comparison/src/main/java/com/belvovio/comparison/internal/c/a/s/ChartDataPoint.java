/*
 * Holds one point of a chart series: lazily created value wrappers, label, marker, format and
 * property blocks, plus the logic that picks the point's colour and effective format. Each value
 * wrapper binds to one of the owning collection's shared data sources on first access, so the
 * collection set by the package-private constructor must exist before any getter runs.
 * getPointColor tries the series fill first, then getEffectiveFormat, then the style palette, and
 * finally the series style. getEffectiveFormat caches a provider-built format keyed by an index
 * and a count, and rebuilds it when either changes.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;

/**
 Represent a single data point in a chart series.
*/
public class ChartDataPoint implements IChartDataPoint, IShapeParent {
	/**
	 * Label position and size in float units, written only through the package-private setters at
	 * the end of the class.
	 */
	private float labelX;
	private float labelY;
	private float labelWidth;
	private float labelHeight;

	/**
	 * Owning collection, fixed in the constructor; every lazy getter goes through it to reach the
	 * series, the chart and the data sources.
	 */
	private ChartDataPointCollection collection;
    private DataCache cache = new DataCache();
	
	private StringOrDoubleChartValue xValue;
    private DoubleChartValue yValue;
    private DoubleChartValue bubbleSize;
    private DoubleChartValue value;
    private DoubleChartValue sizeValue;
    private DataLabel label;
    private Format format;
    private boolean bubble3D;
    /**
     * Starts at -1 until setExplosion is called; the setter stores any int with no range check.
     */
    private int explosion = -1;
    private Marker marker;
    private LegendEntryProperties relatedLegendEntry;
    private ErrorBarsCustomValues errorBarsCustomValues;
	
	/**
	 * Cached result of getEffectiveFormat, reused only while cachedIndex and cachedCount match the
	 * index and count it was built from; both start at -1.
	 */
	private IFormat pointFormat;
    private int cachedIndex = -1;
    private int cachedCount = -1;
    private boolean setAsTotal;
    private boolean invertIfNegative;

    private PropertyBlock fontProperties;
    private PropertyBlock shadowProperties;
    private PropertyBlock glowProperties;
    private PropertyBlock softEdgeProperties;
    private PropertyBlock reflectionProperties;
    private PropertyBlock pictureProperties;
    private PropertyBlock shapeProperties;
    private PropertyBlock textProperties;
    private PropertyBlock hyperlinkProperties;
    
    private boolean levelsCached;
	private IChartDataPointLevelsManager levelsManager;

	/** 
	 Returns the X value of the data point.
	*/
	@Override
	public final IStringOrDoubleChartValue getXValue() {
		// Created on the first call and returned on every later call, so all callers share one
		// wrapper.
		if (xValue == null) xValue = new StringOrDoubleChartValue(this, getCollection().getXValuesSource(), true);
		return xValue;
	}
	
	/** 
	 Returns the Y value of the data point.
	*/
	@Override
	public final IDoubleChartValue getYValue() {
		if (yValue == null) yValue = new DoubleChartValue(this, getCollection().getYValuesSource(), true);
		return yValue;
	}
	
	/** 
	 Returns the bubble Size value of the data point.
	*/
	@Override
	public final IDoubleChartValue getBubbleSize() {
		if (bubbleSize == null) bubbleSize = new DoubleChartValue(this, getCollection().getBubbleSizesSource(), true);
		return bubbleSize;
	}
	
	/** 
	 Returns the value of the data point.
	*/
	@Override
	public final IDoubleChartValue getValue() {
		// Bound to getCategoriesSource(), which in ChartDataPointCollection returns that
		// collection's valuesSource field.
		if (value == null) value = new DoubleChartValue(this, getCollection().getCategoriesSource(), true);
		return value;
	}
	
	/** 
	 Returns the size value of the data point.
	*/
	@Override
	public final IDoubleChartValue getSizeValue() {
		// Bound to getValuesSource(), which returns the collection's categoriesSource field.
		if (sizeValue == null) sizeValue = new DoubleChartValue(this, getCollection().getValuesSource(), true);
		return sizeValue;
	}
	
	/** 
	 Returns the ErrorBarsCustomValues value of the data point.
	*/
	public final IErrorBarsCustomValues getErrorBarsCustomValues() {
		if (errorBarsCustomValues == null) errorBarsCustomValues = new ErrorBarsCustomValues(this);
		return errorBarsCustomValues;
	}
	
	/** 
	 Returns the Label of the data point.
	*/
	@Override
	public final IDataLabel getLabel() {
		if (label == null) label = new DataLabel(this);
		return label;
	}
		
	/** 
	 Gets a boolean value indicating whether the bubble as 3D effect.
	*/
	@Override
	public final boolean isBubble3D() {
		return bubble3D;
	}
	
	@Override
	public final void setBubble3D(boolean value) {
		bubble3D = value;
	}
	
	/** 
	 Gets the amount the slice or column is pulled out from the pie or column.
	*/
	@Override
	public final int getExplosion() {
		return explosion;
	}
	
	@Override
	public final void setExplosion(int value) {
		explosion = value;
	}
	
	/** 
	 Returns the format of the data point.
	*/
	@Override
	public final IFormat getFormat() {
		if (format == null) format = new Format(this);
		return format;
	}
	
	/** 
	 Returns the marker of the chart series point.
	*/
	@Override
	public final IMarker getMarker() {
		if (marker == null) marker = new Marker(this, collection.getSeries());
		return marker;
	}
	
	/**
	 * Copies the series' invert-if-negative flag once, at creation; later changes to the series
	 * flag do not reach points that already exist.
	 */
	ChartDataPoint(ChartDataPointCollection parentImmediate) {
		collection = parentImmediate;
		this.setInvertIfNegative(parentImmediate.getSeries().getInvertIfNegative());
	}

	final DataCache getCache() {
		return cache;
	}

	/** 
	 Represents the Chart Point which represents the sum of all previous
	 points in the series or becomes a starting point for points in the series.
	*/
	public final boolean getSetAsTotal() {
		return setAsTotal;
	}

	public final void setSetAsTotal(boolean value) {
		setAsTotal = value;
	}

	/** 
	 Gets the ILegendEntryProperties for the data point.
	*/
	@Override
	public final ILegendEntryProperties getRelatedLegendEntry() {
		if (relatedLegendEntry == null) {
			relatedLegendEntry = new LegendEntryProperties(this);
		}
			
		return relatedLegendEntry;
	}
	
	@Override
	public final IChartDataPointLevelsManager getDataPointLevels() {
		// Levels exist only for series type codes 74 and 75; every other type gets null, so
		// callers must check for null.
		if (collection.getSeries().getType() != 74 && collection.getSeries().getType() != 75) {
			return null;
		}
		
		if (levelsManager == null) levelsManager = new ChartDataPointLevelsManager(this);
		return levelsManager;
	}
	
	@Override
	public final IShapeParent getParent_Immediate() {
		return collection;
	}

	final ChartDataPointCollection getCollection() {
		return collection;
	}

	/**
	 * Resolution order: a series fill of type 1 wins outright; next comes the point's effective
	 * format; next, for colour-varied pie, doughnut or single-series groups, the palette entry at
	 * this point's index; otherwise the series style. The palette style is chart.getStyle() plus
	 * one, so chart style 2 reads palette style 3.
	 */
	Color2 getPointColor() {
		ChartSeries series = getCollection().getSeries();
		Chart chart = (Chart)series.getChart();
		int styleIndex = chart.getStyle() + 1;

		if(series.getFormat().getFill().getFillType() == 1) {
			// The cast requires the solid fill colour to be a ColorFormat; any other
			// implementation throws ClassCastException here.
			return ((ColorFormat) series.getFormat().getFill().getSolidFillColor()).getColorValue();
		}

		if (getEffectiveFormat() != null) {
			return ((ColorFormat) getEffectiveFormat().getFill().getSolidFillColor()).getColorValue();
		}
		else if(series.isColorVaried() && (ChartTypeCharacterizer.isChartTypePie(series.getType()) ||
			ChartTypeCharacterizer.isChartTypeDoughnut(series.getType()) || series.getParentSeriesGroup().getSeries().size() == 1)) {
				// The palette is sized by the series' point count, so it holds one entry per
				// point, and the entry at this point's index is returned.
				int pointIndex = getCollection().indexOfPoint(this);
				return ChartStyleRegistry.getPalette(chart, styleIndex, series.getDataPoints().size())[pointIndex];
		}

		return series.getSeriesStyle();
	}

	// Gets the format which is effective for this data point, or null if the data point 
	// is represented by a series.
	final IFormat getEffectiveFormat() {
		ChartDataPointCollection collection = getCollection();
		ChartSeries series = getCollection().getSeries();
		Chart chart = (Chart)series.getChart();

		// Pie-like points key the cache by the point's own index and the point count, so each
		// slice gets its own provider format; for example, point 2 of 5 is built with (2, 5).
		if (isPieLike()) {
			int pointIndex = collection.indexOfPoint(this);
			int size = collection.size();

			// The format is rebuilt when nothing is cached, when the point has moved or when the
			// collection size has changed; otherwise the earlier format object is returned as is.
			if (pointFormat == null || cachedIndex != pointIndex || cachedCount != size) {
				cachedIndex = pointIndex;
				cachedCount = size;
				pointFormat = ((Chart) ((collection.getSeries())).getChart()).getChartSettings().getFormatProvider().createPointFormat(this, pointIndex, size);
			}
					
			return pointFormat;
		}
		else if (chart.getChartSettings().isColorVaried()) {
			int indexOf = chart.getChartData().getSeries().indexOf(series);
			int size = chart.getChartData().getSeries().size();

			if (pointFormat == null || cachedIndex != indexOf || cachedCount != size) {
				// For series type code 79 the index is replaced by one of three values: 2 for a
				// point set as total, 1 for a negative value, 0 otherwise. The number comes from
				// the font property block when chart data is not loaded, and from getValue() when
				// it is. For example, -3.5 on a point not set as total gives index 1.
				if (collection.getSeries().getType() == 79){
					double d = ObjectUtils.cast(chart.getChartData(),ChartData.class).isNotLoaded() 
						? ObjectUtils.unbox(getFontProperties().getValue(),double.class).doubleValue() 
						: getValue().toDouble();

					if(getSetAsTotal()) {
						indexOf = 2;
					} else if(d < 0) {
						indexOf = 1;
					} else {
						indexOf = 0;
					}
				}

				cachedIndex = indexOf;
				cachedCount = size;
				pointFormat = ((Chart) ((collection.getSeries())).getChart()).getChartSettings().getFormatProvider().createPointFormat(this, indexOf, size);
			}
					
			return pointFormat;
		}
		else {
			// Without colour variation the point has no format of its own, and getPointColor falls
			// through to the series style.
			return null;
		}
	}
			
	/**
	 * True only when the series is a pie, a doughnut or alone in its group, colour variation is on
	 * for both the series and the chart settings, and the chart style is 7 or lower.
	 */
	final boolean isPieLike() {
		ChartSeries series = getCollection().getSeries();
		Chart chart = (Chart)series.getChart();
        return (ChartTypeCharacterizer.isChartTypePie(series.getType()) || 
            ChartTypeCharacterizer.isChartTypeDoughnut(series.getType()) || 
            series.getParentSeriesGroup().getSeries().size() == 1) && series.isColorVaried()
            && chart.getChartSettings().isColorVaried() && chart.getStyle() <= 7;
	}

	/** 
	 Get or set a boolean value indicating whether to invert the color for negative values.
	*/
	@Override
	public final boolean getInvertIfNegative() {
		return invertIfNegative;
	}

	@Override
	public final void setInvertIfNegative(boolean value) {
		invertIfNegative = value;
	}

	final boolean isLevelsCached() {
		return levelsCached;
	}
	
	final void setLevelsCached(boolean levelsCached) {
		this.levelsCached = levelsCached;
	}
	
	/**
	 * Each block starts empty on first access and is kept afterwards; getEffectiveFormat reads the
	 * font block's value as the point's number when chart data is not loaded.
	 */
	final PropertyBlock getFontProperties() {
		if (fontProperties == null) fontProperties = new PropertyBlock();
		return fontProperties;
	}
	
	final PropertyBlock getShadowProperties() {
		if (shadowProperties == null) shadowProperties = new PropertyBlock();
		return shadowProperties;
	}
	
	final PropertyBlock getGlowProperties() {
		if (glowProperties == null) glowProperties = new PropertyBlock();
		return glowProperties;
	}
	
	final PropertyBlock getSoftEdgeProperties() {
		if (softEdgeProperties == null) softEdgeProperties = new PropertyBlock();
		return softEdgeProperties;
	}
	
	final PropertyBlock getReflectionProperties() {
		if (reflectionProperties == null) reflectionProperties = new PropertyBlock();
		return reflectionProperties;
	}
	
	final PropertyBlock getPictureProperties() {
		if (pictureProperties == null) pictureProperties = new PropertyBlock();
		return pictureProperties;
	}
	
	final PropertyBlock getShapeProperties() {
		if (shapeProperties == null) shapeProperties = new PropertyBlock();
		return shapeProperties;
	}
	
	final PropertyBlock getTextProperties() {
		if (textProperties == null) textProperties = new PropertyBlock();
		return textProperties;
	}
	
	final PropertyBlock getHyperlinkProperties() {
		if (hyperlinkProperties == null) hyperlinkProperties = new PropertyBlock();
		return hyperlinkProperties;
	}
	
	final void setLabelX(float labelX) {
		this.labelX = labelX;
	}
	
	final void setLabelY(float labelY) {
		this.labelY = labelY;
	}
	
	final void setLabelWidth(float labelWidth) {
		this.labelWidth = labelWidth;
	}
	
	final void setLabelHeight(float labelHeight) {
		this.labelHeight = labelHeight;
	}
}
