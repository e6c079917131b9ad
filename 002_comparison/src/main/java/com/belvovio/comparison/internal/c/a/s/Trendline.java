package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * A trendline belongs to a TrendlineCollection, which is returned as its immediate parent. Its
 * chart is found by walking up from that collection.
 */
public class Trendline implements ITrendline, IShapeParent
{
	private TrendlineCollection parentCollection;
	private Chart chart;

	final ExtendedData getExtendedData()
	{
		return extendedData;
	}
	private ExtendedData extendedData = new ExtendedData();

	/// <summary>
	/// Gets or sets the name of the trendline.
	/// Read/write String.
	/// </summary>
	private String trendlineName;
	@Override
	public final String getTrendlineName()
	{
		return this.trendlineName;
	}
	@Override
	public final void setTrendlineName(String value)
	{
		this.trendlineName = value;
	}

	private int trendlineType;
	/// <summary>
	/// Gets or sets the type of the trendline.
	/// Read/write <see cref="Aspose.Slides.Charts.TrendlineType"/>.
	/// </summary>
	@Override
	public final int getTrendlineType()
	{
		return this.trendlineType;
	}
	@Override
	public final void setTrendlineType(int value)
	{
		this.trendlineType = value;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="Trendline"/> class.
	/// </summary>
	/// <param name="parentImmediate">The parent immediate.</param>
	Trendline(TrendlineCollection parentImmediate)
	{
		// Type 1 is Linear in TrendlineType. Order and period start at 2, the lowest value their
		// setters accept.
		this.trendlineType = 1; // Linear
		this.order = 2;
		this.period = 2;

		// Forecasts and intercept start as NaN rather than 0, so a stored 0 is a real value. NaN
		// never compares equal, so test for it with isNaN.
		this.forward = Double.NaN;
		this.backward = Double.NaN;

		this.intercept = Double.NaN;

		parentCollection = parentImmediate;
		format = new Format(this);

		textFrame = new TextFrame(this);
	}

	private Format format;
	/// <summary>
	/// Gets a value that represents fill and border format.
	/// Read-only Format.
	/// </summary>
	@Override
	public final IFormat getFormat()
	{
		return this.format;
	}

	private TextFrame textFrame;
	/// <summary>
	/// Gets text frame for formatting.
	/// Read-only  ITextFrame.
	/// </summary>
	@Override
	public final ITextFrame getTextFrameForOverriding()
	{
		return textFrame;
	}

	private double backward;
	/// <summary>
	/// Gets or sets a trendline’s backward forecast.
	/// Read/write double
	/// </summary>
	@Override
	public final double getBackward()
	{
		return this.backward;
	}
	@Override
	public final void setBackward(double value)
	{
		this.backward = value;
	}

	private double forward;
	/// <summary>
	/// Gets or sets a trendline’s forward forecast.
	/// Read/write double
	/// </summary>
	@Override
	public final double getForward()
	{
		return this.forward;
	}
	@Override
	public final void setForward(double value)
	{
		this.forward = value;
	}

	private double intercept;
	/// <summary>
	/// Gets a trendline's y intercept.
	/// Read/write double
	/// </summary>
	@Override
	public final double getIntercept()
	{
		return this.intercept;
	}
	@Override
	public final void setIntercept(double value)
	{
		this.intercept = value;
	}

	private boolean displayEquation;
	/// <summary>
	/// Gets a value indicating whether the equation for this trendline is displayed on the chart.
	/// </summary>
	@Override
	public final boolean getDisplayEquation()
	{
		return this.displayEquation;
	}
	@Override
	public final void setDisplayEquation(boolean value)
	{
		this.displayEquation = value;
	}

	private byte order;
	/// <summary>
	/// Gets or sets the order of a polynomial trendline with a range of 2-6.
	/// Read/write byte
	/// </summary>
	@Override
	public final byte getOrder()
	{
		return this.order;
	}
	@Override
	public final void setOrder(byte value)
	{
		// Java bytes are signed, so the value is masked with 0xff to read it as 0 to 255. For
		// example, (byte) 200 is checked as 200, not -56, and is rejected. Accepted values are 2
		// to 6 inclusive.
		if ((value & 0xff) < 2 || (value & 0xff) > 6)
		{
			throw new ArgumentOutOfRangeException("Value must be between 2 and 6");
		}

		this.order = value;
	}

	private byte period;
	/// <summary>
	/// Gets or sets a moving average trendline’s period (the number of periods in the moving average).
	/// Read/write byte
	/// </summary>
	@Override
	public final byte getPeriod()
	{
		return this.period;
	}
	@Override
	public final void setPeriod(byte value)
	{
		// The value uses the same unsigned reading, so any value from 2 to 255 passes. (byte) -1
		// reads as 255 and is accepted.
		if ((value & 0xff) < 2)
		{
			throw new ArgumentOutOfRangeException("Value must be between 2 and 255");
		}

		this.period = value;
	}

	private boolean displayRSquaredValue;
	/// <summary>
	/// Gets a value indicating whether the R squared value of this trendline is displayed on the chart
	/// </summary>
	@Override
	public final boolean getDisplayRSquaredValue()
	{
		return this.displayRSquaredValue;
	}
	@Override
	public final void setDisplayRSquaredValue(boolean value)
	{
		this.displayRSquaredValue = value;
	}

	private LegendEntryProperties relatedLegendEntry;
	/// <summary>
	/// Gets the related legend entry.
	/// Read-only  ILegendEntryProperties.
	/// </summary>
	@Override
	public final ILegendEntryProperties getRelatedLegendEntry()
	{
		// The entry is created on first access, and the same instance is returned after that.
		if (this.relatedLegendEntry == null)
		{
			relatedLegendEntry = new LegendEntryProperties(this);
		}
		return relatedLegendEntry;
	}

	/// <summary>
	/// Sets the text of the overriding text frame, creating the frame if needed.
	/// </summary>
	/// <param name="text">Trendline text</param>
	@Override
	public final ITextFrame addTextFrameForOverriding(String text)
	{
		// The constructor already creates the frame, so normally this reuses it. Its paragraphs
		// then get the new text.
		if (this.textFrame == null)
		{
			this.textFrame = new TextFrame(this);
		}

		((ParagraphCollection) this.textFrame.getParagraphs()).setText(text);
		return this.textFrame;
	}

	private ChartTextFormat textFormat;
	/// <summary>
	/// Gets the text format data.
	/// </summary>
	/// <value>The format of the text.</value>
	@Override
	public final IChartTextFormat getTextFormat()
	{
		if (this.textFormat == null)
		{
			this.textFormat = new ChartTextFormat(this);
		}

		return this.textFormat;
	}

	/// <summary>
	/// Gets the parent immediate.
	/// </summary>
	/// <value>The parent immediate.</value>
	@Override
	public final IShapeParent getParent_Immediate()
	{
		return parentCollection;
	}

	/// <summary>
	/// Gets the chart.
	/// </summary>
	/// <value>The chart.</value>
	@Override
	public final IChart getChart()
	{
		// A null result is not cached, so the parent lookup runs again on every call until a chart
		// is found.
		if (chart == null)
		{
			// The one-element array acts as an out parameter for resolveParent.
			Chart[] tempVar = new Chart[] { chart };
			ComponentResolver.resolveParent(Chart.class, parentCollection, tempVar);
			chart = tempVar[0];
		}
		return chart;
	}

	/// <summary>
	/// Gets the slide to which this chart belongs.
	/// </summary>
	@Override
	public final IBaseSlide getSlide()
	{
		// Returns null when no owning chart can be resolved.
		return getChart() != null ? getChart().getSlide() : null;
	}

	/// <summary>
	/// Gets the presentation.
	/// </summary>
	@Override
	public final IPresentation getPresentation()
	{
		return getChart() != null ? getChart().getPresentation() : null;
	}
}
