package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.cells.format.FillFormatBase;
import com.belvovio.comparison.internal.sheet.layout.ay;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Represents chart formatting
 */
public class ChartFormat extends FillFormatBase {
	
	
	/**
	 * Gets the background color of the chart area.
	 */
	@Override
	@ComparisonAttribute("ChartAreaBackgroundColor")
	public final Color getForeColor() {
		// The inherited getForeColor slot carries the chart-area background color. Comparison keys
		// it by the attribute name "ChartAreaBackgroundColor", not by the method name.
		return chartAreaBackgroundColor;
	}

	/**
	 * Sets the background color of the chart area.
	 */
	@ComparisonAttribute(value = "ChartAreaBackgroundColor", enabled = false)
	public final void setChartAreaBackgroundColor(Color chartAreaBackgroundColor) {
		this.chartAreaBackgroundColor = chartAreaBackgroundColor;
	}
	

	/**
	 * Every color field starts at the ColorValue default. The constructor then overwrites it from
	 * the chart object.
	 */
	private Color chartAreaBackgroundColor = ColorValue2.fromDefault().toAwtColor();

	/**
	 * Gets the foreground color of the chart area.
	 */
	@Override
	@ComparisonAttribute("ChartAreaForegroundColor")
	public final Color getBackColor() {
		return chartAreaForegroundColor;
	}

	/**
	 * Sets the foreground color of the chart area.
	 */
	@ComparisonAttribute(value = "ChartAreaForegroundColor", enabled = false)
	public final void setChartAreaForegroundColor(Color chartAreaForegroundColor) {
		this.chartAreaForegroundColor = chartAreaForegroundColor;
	}
	

	private Color chartAreaForegroundColor = ColorValue2.fromDefault().toAwtColor();

	/**
	 * Gets the border color of the chart area.
	 */
	@ComparisonAttribute("ChartAreaBorderColor")
	public final Color getChartAreaBorderColor() {
		return chartAreaBorderColor;
	}

	/**
	 * Sets the border color of the chart area.
	 */
	@ComparisonAttribute(value = "ChartAreaBorderColor", enabled = false)
	public final void setChartAreaBorderColor(Color chartAreaBorderColor) {
		this.chartAreaBorderColor = chartAreaBorderColor;
	}
	

	private Color chartAreaBorderColor = ColorValue2.fromDefault().toAwtColor();

	/**
	 * Gets the value indicating whether the line formatting is automatic.
	 */
	@Override
	@ComparisonAttribute("Auto")
	public final boolean isPatterned() {
		// The inherited isPatterned slot reports the "Auto" line flag, not a pattern.
		return auto;
	}

	/**
	 * Sets the value indicating whether the line formatting is automatic.
	 */
	@ComparisonAttribute(value = "Auto", enabled = false)
	public final void setAuto(boolean auto) {
		this.auto = auto;
	}

	private boolean auto;

	/**
	 * Returns the chart line formatting style.
	 */
	@Override
	@ComparisonAttribute("ChartLineFormattingType")
	public final String getPatternName() {
		// The pattern-name slot carries the fill type name produced by Utils.getFillTypeName.
		return chartLineFormattingType;
	}

	/**
	 * Sets the chart line formatting style.
	 */
	@ComparisonAttribute(value = "ChartLineFormattingType", enabled = false)
	public final void setChartLineFormattingType(String chartLineFormattingType) {
		this.chartLineFormattingType = chartLineFormattingType;
	}
	

	private String chartLineFormattingType;

	/**
	 * Gets the line style.
	 */
	@Override
	@ComparisonAttribute("LineStyle")
	public final int getRed() {
		// getRed, getGreen and getBlue hold line style, gap depth and gap width. They are not
		// color components.
		return lineStyle;
	}

	/**
	 * Sets the line style.
	 */
	@ComparisonAttribute(value = "LineStyle", enabled = false)
	public final void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}
	

	private int lineStyle;

	/**
	 * Gets the Chart's Gap Depth.
	 */
	@Override
	@ComparisonAttribute("GapDepth")
	public final int getGreen() {
		return gapDepth;
	}

	/**
	 * Sets the Chart's Gap Depth.
	 */
	@ComparisonAttribute(value = "GapDepth", enabled = false)
	public final void setGapDepth(int gapDepth) {
		this.gapDepth = gapDepth;
	}

	private int gapDepth;

	/**
	 * Gets the Chart's Gap Width.
	 */
	@Override
	@ComparisonAttribute("GapWidth")
	public final int getBlue() {
		return gapWidth;
	}

	/**
	 * Sets the Chart's Gap Width.
	 */
	@ComparisonAttribute(value = "GapWidth", enabled = false)
	public final void setGapWidth(int gapWidth) {
		this.gapWidth = gapWidth;
	}
	

	private int gapWidth;

	/**
	 * Gets the chart style.
	 */
	@Override
	@ComparisonAttribute("Style")
	public final int getStyle() {
		return style;
	}

	/**
	 * Sets the chart style.
	 */
	@ComparisonAttribute(value = "Style", enabled = false)
	public final void setStyle(int style) {
		this.style = style;
	}

	private int style;

	/**
	 * Gets a value indicating whether the chart area is rectangular cornered.
	 */
	@Override
	@ComparisonAttribute("RectangularCornered")
	public final boolean isVisible2() {
		return rectangularCornered;
	}

	/**
	 * Sets a value indicating whether the chart area is rectangular cornered.
	 */
	@ComparisonAttribute(value = "RectangularCornered", enabled = false)
	public final void setRectangularCornered(boolean rectangularCornered) {
		this.rectangularCornered = rectangularCornered;
	}

	private boolean rectangularCornered;
	
	/**
	 * Returns the value indicating whether the data table is shown.
	 */
	@Override
	@ComparisonAttribute("ShowDataTable")
	public final boolean isTransparent() {
		return showDataTable;
	}

	/**
	 * Sets the value indicating whether the data table is shown.
	 */
	@ComparisonAttribute(value = "ShowDataTable", enabled = false)
	public final void setShowDataTable(boolean showDataTable) {
		this.showDataTable = showDataTable;
	}

	private boolean showDataTable;
	
	/**
	 * Returns on/off value of the legend.
	 */
	@Override
	@ComparisonAttribute("ShowLegend")
	public final boolean isGradient() {
		return showLegend;
	}

	/**
	 * Sets on/off value of the legend.
	 */
	@ComparisonAttribute(value = "ShowLegend", enabled = false)
	public final void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	private boolean showLegend;
		
	/**
	 * Returns the value indicating the way of drawing a chart with empty cells.
	 */
	@Override
	@ComparisonAttribute("PlotEmptyCellsType")
	public final String getGradientStyle() {
		return plotEmptyCellsType;
	}

	/**
	 * Sets the value indicating the way of drawing a chart with empty cells.
	 */
	@ComparisonAttribute(value = "PlotEmptyCellsType", enabled = false)
	public final void setPlotEmptyCellsType(String plotEmptyCellsType) {
		this.plotEmptyCellsType = plotEmptyCellsType;
	}

	private String plotEmptyCellsType;
	
	/**
	 * Returns the value indicating whether the line is visible.
	 */
	@Override
	@ComparisonAttribute("LineIsVisible")
	public final boolean isRotated() {
		return lineIsVisible;
	}

	/**
	 * Sets the value indicating whether the line is visible.
	 */
	@ComparisonAttribute(value = "LineIsVisible", enabled = false)
	public final void setLineIsVisible(boolean lineIsVisible) {
		this.lineIsVisible = lineIsVisible;
	}

	private boolean lineIsVisible;
	

	/**
	 * Chart Format
	 * @param chartObject - Chart object
	 */
	public ChartFormat(ay chartObject) {
		// All values are copied from chartObject once, here. The getters return these stored
		// fields, so later changes to chartObject are not seen.
		setChartAreaBackgroundColor(ColorValue2.fromArgbColor(chartObject.oJ().kX().ku()).toAwtColor());
		setChartAreaForegroundColor(ColorValue2.fromArgbColor(chartObject.oJ().kX().kw()).toAwtColor());
		setChartAreaBorderColor(ColorValue2.fromArgbColor(chartObject.oJ().pO().mi()).toAwtColor());

		// The auto flag, fill type, style and visibility of the line all come from px(). Gap
		// depth, gap width and the remaining flags come from the chart itself.
		setAuto(chartObject.px().ev());
		setChartLineFormattingType(Utils.getFillTypeName(chartObject.px().An()));
		setLineStyle(chartObject.px().getStyle());
		setGapDepth(chartObject.ey());
		setGapWidth(chartObject.ez());
		
		setStyle(chartObject.getStyle());
		setRectangularCornered(chartObject.eA());
		setShowLegend(chartObject.eC());		
		setShowDataTable(chartObject.eB());
		// The empty-cell mode is stored as a name from Utils, so it compares as text.
		setPlotEmptyCellsType(Utils.getDisplayBlanksAsName(chartObject.ou()));
		setLineIsVisible(chartObject.px().isVisible());		
	}
}
