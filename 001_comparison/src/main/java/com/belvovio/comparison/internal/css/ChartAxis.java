/*
 * Holds the unit settings for a chart axis: a unit code, a custom scale and an optional line
 * format. It exposes them through shape-descriptor accessors. The unit code picks a scale factor
 * in getUnitScale and a label text in getUnitLabel, and getOutline turns that label into an
 * outline when the line has none. Several accessors read the owning chart set through setChart, so
 * that chart must be set first. setUnit checks the code against the owner's chart type only when
 * both chart and owner exist. copy gives the clone its own line and item list.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ItemList;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class ChartAxis implements ShapeDescriptor, ContentListHolder, Cloneable
{
	private ItemList<DiagramHandle> formats;

	private ChartElement chart;
	private int unit = 0;
	private double customValue = 1.0;
	private LineFormat line;

	/**
	 * Returns or sets the units associated with the category axis or
	 * series axis.
	 */
	public int getUnit()
	{
		return this.unit;
	}

	public void setUnit(int value)
	{
		if (this.chart != null && this.chart.getOwner() != null)
		{
			int chartType = this.chart.getOwner().getChartType();
			// Code 1 is refused for chart type 16, and code 11 is accepted only for chart type 16;
			// without a chart or owner, any code is stored.
			if (value == 1 /*Custom*/ && chartType == 16)
				throw new IllegalArgumentException(
						"The AxisBuiltInUnit.Custom value is not allowed in MS Office 2016 new charts.");
			if (value == 11 /*Percentage*/ && chartType != 16)
				throw new IllegalArgumentException(
						StringFormatter.format("The AxisBuiltInUnit.Percentage value is not supported by the {0} chart type.", chartType)
				);
		}
		this.unit = value;
	}

	public double getCustomValue()
	{
		return this.customValue;
	}

	public void setCustomValue(double value)
	{
		// Setting a custom value also switches the unit to 1, so getUnitScale then returns this
		// value.
		this.unit = 1 /*Custom*/;
		this.customValue = value;
	}

	final ShapeFormat getLine()
	{
		return this.line;
	}

	final boolean hasData()
	{
		// True when there is a unit other than 0, a line, or at least one item.
		return unit != 0
				|| line != null
				|| (formats != null && formats.getCount() > 0);
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public ItemList<DiagramHandle> getItems()
	{
		return this.formats;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public void setItems(ItemList<DiagramHandle> value)
	{
		this.formats = value;
	}

	final void setChart(ChartElement value)
	{
		chart = value;
	}

	final void setLine(LineFormat value)
	{
		this.line = value;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public Outline getOutline()
	{
		if (line != null)
		{
			// Falls back to an outline built from the unit label text when the line carries no
			// outline of its own.
			return line.getOutline() != null
					? line.getOutline()
					: TextLayoutHelper.createOutline(getUnitLabel());
		}
		return null;
	}
	
	@Override
	@RuntimeAnnotation
	@Deprecated
	public int conn(int value)
	{   
		return value;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public ShapeFormat getFill()
	{
		return this.line;
	}
	
	@Override
	@RuntimeAnnotation
	@Deprecated
	public void setFill(ShapeFormat value)
	{
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public int getIndex()
	{
		// Needs the chart set. For example, normalized position 0, layout position 0 and an angle
		// other than 1 make swapLabels true, so the result is 4 instead of 5.
		boolean positive = chart.getAngle() == 1;

		boolean swapLabelsOnOpposite = chart.getLayout().getPosition() == 1 && positive;
		boolean swapLabels = chart.getLayout().getPosition() == 0 && !positive;

		switch (chart.getNormalizedPosition())
		{
			case 0:
				if (swapLabels)
					return 4;
				return 5;

			case 1:
				if (swapLabels)
					return 7;
				return 6;

			case 2:
				if (swapLabelsOnOpposite)
					return 6;
				return 7;

			case 3:
				if (swapLabelsOnOpposite)
					return 5;
				return 4;
		}

		// Normalized positions outside 0 to 3 give 4.
		return 4;
	}

	// true when the index differs from the one the normalized position alone gives
	final boolean hasNonDefaultIndex()
	{
		int defaultIndex;
		switch (chart.getNormalizedPosition())
		{
			case 0:
				defaultIndex = 5;
				break;
			case 1:
				defaultIndex = 6;
				break;
			case 2:
				defaultIndex = 7;
				break;
			case 3:
				defaultIndex = 4;
				break;
			default:
				defaultIndex = 4;
				break;
		}
		return getIndex() != defaultIndex;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public boolean isLocked()
	{
		return false;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public boolean isVisible()
	{
		if (line != null)
		{
			return true;
		}
		return false;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public String getLabel()
	{
		return null;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public double getY()
	{
		// Compact styles give 9, others 10, and getX returns the same value.
		return chart.getOwner().getStyle().isCompact() ? 9.0 : 10.0;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public double getX()
	{
		return this.getY();
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public int getRotation()
	{
		return 28;
	}

	@Override
	@RuntimeAnnotation
	@Deprecated
	public DiagramView getStyle()
	{
		return this.chart.getOwner().getStyle();
	}

	final ChartAxis copy()
	{
		// The shallow clone still shares the line and the item list, so both are replaced below,
		// and the cloned line is re-parented to the copy.
		ChartAxis result = (ChartAxis) this.memberwiseClone();
		if (this.line != null)
		{
			result.line = (LineFormat) this.line.deepClone();
			result.line.setParent(result);
		}
		if (this.formats != null)
			result.formats = ContentBase.cloneList(this.formats);
		return result;
	}

	private String getUnitLabel()
	{
		switch (this.unit)
		{
			case 4 /* Hundreds */:
				return "Hundreds";
			case 9 /* Thousands */:
				return "Thousands";
			case 6 /* Millions */:
				return "Millions";
			case 2 /* Billions */:
				return "Billions";
			case 10 /* Trillions */:
				return "Trillions";
		}
		// Units without a named label, such as 8 or a custom value, give "x " followed by the
		// scale; for unit 8 that is "x " plus 1E+04 in fixed notation.
		return StringFormatter.format("x {0}", this.formatUnitValue());
	}

	private String formatUnitValue()
	{
		double value = getUnitScale();
		// Scales below 1E-9 or above 99999999999 use exponential notation; all others use fixed
		// notation.
		if (value < 1E-9 || value > 99999999999.0)
			return NumberFormatter2.formatExponential(value);
		return NumberFormatter2.formatFixed(value);
	}

	final double getUnitScale()
	{
		switch (this.unit)
		{
			case 1 /* Custom */:
				return this.customValue;
			case 4 /* Hundreds */:
				return 100.0;
			case 9 /* Thousands */:
				return 1E+03;
			case 8 /* TenThousands */:
				return 1E+04;
			case 5 /* HundredThousands */:
				return 1E+05;
			case 6 /* Millions */:
				return 1E+06;
			case 7 /* TenMillions */:
				return 1E+07;
			case 3 /* HundredMillions */:
				return 1E+08;
			case 2 /* Billions */:
				return 1E+09;
			case 10 /* Trillions */:
				return 1E+12;
		}
		// Unit 0 and unknown codes scale by 1.
		return 1;
	}

	protected Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
