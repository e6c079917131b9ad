package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents the chart title.
*/
public class ChartTitle implements IChartTitle, IShapeParent
{
	/**
	 * The position and size accessors below all delegate to this layout; the title stores no
	 * coordinates of its own.
	 */
	private ChartLayout layout;

	ChartLayout getLayout()
	{
		return this.layout;
	}
	
	@Override
	public float getX()
	{
		return this.getLayout().getX();
	}
	@Override
	public void setX(float value)
	{
		this.getLayout().setX(value);
	}
	
	@Override
	public float getY()
	{
		return this.getLayout().getY();
	}
	@Override
	public void setY(float value)
	{
		this.getLayout().setY(value);
	}
	
	@Override
	public float getWidth()
	{
		return this.getLayout().getWidth();
	}
	@Override
	public void setWidth(float value)
	{
		this.getLayout().setWidth(value);
	}
	
	@Override
	public float getHeight()
	{
		return this.getLayout().getHeight();
	}
	@Override
	public void setHeight(float value)
	{
		this.getLayout().setHeight(value);
	}
	
	private boolean overlay;

	/**
	 * Specifies that the title should be overlaid the chart area.
	 * It means that other objects on the chart will shrink to make no room for title.
	 * If value is set to false then other objects will shrink to make room for the title.
	 * The default value is true.
	 * @return  The <c>bool</c> value.
	*/
	@Override
	public boolean getOverlay()
	{
		return this.overlay;
	}
	/**
	 * Specifies that the title should be overlaid the chart area.
	 * It means that other objects on the chart will shrink to make no room for title.
	 * If value is set to false then other objects will shrink to make room for the title.
	 * The default value is true.
	 * @param value  The <c>bool</c> value.
	*/
	@Override
	public void setOverlay(boolean value)
	{
		this.overlay = value;
	}
	
	private final Format format;

	/**
	 * Represents the Format of title.
	 * @return  The format of title.
	*/
	@Override
	public IFormat getFormat()
	{
		return this.format;
	}
	
	private TextFrame textFrame;

	/**
	 * Adds text title and initializes the TextFrameForOverriding property.
	 * @param text The title text
	*/
	@Override
	public ITextFrame addTextFrameForOverriding(String text)
	{
		// The frame is created once and then reused; each call replaces the paragraph text and
		// returns the same frame.
		if (this.textFrame == null)
		{
			this.textFrame = new TextFrame(this);
		}
		((ParagraphCollection)this.textFrame.getParagraphs()).setText(text);
		return textFrame;
	}

	/**
	 * Returns an instance of TextFrame. It allows to override the text frame by API.
	 * @return The instance of TextFrame
	*/
	@Override
	public ITextFrame getTextFrameForOverriding()
	{
		// Null until addTextFrameForOverriding has been called.
		return this.textFrame;
	}
	
	private ChartTextFormat textFormat;

	/**
	 * The TextFormat property allows getting and setting the font properties
	 * of the Title that make special formatting of the text title.
	 * Allows to set font-properties for Title.
	*/
	@Override
	public final IChartTextFormat getTextFormat()
	{
		// Created on first access with this title as its parent.
		if (this.textFormat == null)
		{
			this.textFormat = new ChartTextFormat(this);
		}
		return this.textFormat;
	}
	
	private IShapeParent parentImmediate;

	/**
	 * Immediate parent of instance object.
	*/
	@Override
	public IShapeParent getParent_Immediate()
	{
		return this.parentImmediate;
	}
	
	private Chart chart;

	/**
	 * Specifies the chart containing this instance object.
	*/
	@Override
	public IChart getChart()
	{
		// The ancestor lookup is cached only once a Chart is found; with no Chart ancestor, chart
		// stays null and the search runs again on every call.
		if (this.chart == null)
		{
			Chart[] charts = { this.chart };
			ComponentResolver.findAncestor(Chart.class, this.parentImmediate, charts);
			this.chart = charts[0];
		}
		return this.chart;
	}
	/**
	 * Specifies the slide containing this instance object.
	*/
	@Override
	public IBaseSlide getSlide()
	{
		return this.getChart() != null ? this.getChart().getSlide() : null;
	}

	/**
	 * Specifies the presentation containing this instance object.
	*/
	@Override
	public IPresentation getPresentation()
	{
		return this.getChart() != null ? this.getChart().getPresentation() : null;
	}
	
	ChartTitle(IShapeParent parentImmediate)
	{
		// Overlay starts as true, not the usual boolean default of false.
		this.overlay = true;
		this.parentImmediate = parentImmediate;
		// getChart reads parentImmediate, so the parent must be assigned before this line; with no
		// Chart ancestor the layout receives null.
		this.layout = new ChartLayout(this.getChart());
		this.format = new Format(this);
	}
}
