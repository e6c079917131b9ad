/*
 * Holds the text format and hide flag of one legend entry. It finds its chart, slide and
 * presentation by asking ComponentResolver to search from the parent element. Each lookup result
 * is stored in a field. A null result is looked up again on the next call.
 */
package com.belvovio.comparison.internal.c.a.s;

public class LegendEntryProperties implements ILegendEntryProperties, ParentElement
{
	private ParentElement parent;
	private IPresentationComponent presentationComponent;
	private ISlideComponent slideComponent;
	private Chart chart;
	/**
	 * Per-instance property state, handed to package code through getPropertyState.
	 */
	private PropertyState propertyState = new PropertyState();

	private ChartTextFormat textFormat;
	private boolean hide;

	@Override
	public final IChartTextFormat getTextFormat()
	{
		// Created on first access with this entry as parent and kept, so repeated calls return the
		// same format object.
		return textFormat = textFormat == null ? new ChartTextFormat(this) : textFormat;
	}
	
	public boolean getHide()
	{
		return this.hide;
	}
	@Override
	public void setHide(boolean value)
	{
		this.hide = value;
	}

	@Override
	public ParentElement getParent_Immediate()
	{
		return parent;
	}

	IPresentationComponent resolvePresentationComponent()
	{
		if (presentationComponent == null)
		{
			// The one-element array serves as an out parameter: resolveComponent writes what it
			// finds into slot 0.
			IPresentationComponent[] tempPresentationComponent = new IPresentationComponent[] { presentationComponent };
			ComponentResolver.resolveComponent(IPresentationComponent.class, parent, tempPresentationComponent);
			presentationComponent = tempPresentationComponent[0];
		}
		return presentationComponent;
	}

	ISlideComponent getSlideComponent()
	{
		if (slideComponent == null)
		{
			ISlideComponent[] tempSlideComponent = new ISlideComponent[] { slideComponent };
			ComponentResolver.resolveComponent(ISlideComponent.class, parent, tempSlideComponent);
			slideComponent = tempSlideComponent[0];
		}
		return slideComponent;
	}

	@Override
	public IChart getChart()
	{
		if (chart == null)
		{
			Chart[] tempChart = new Chart[] { chart };
			ComponentResolver.resolveComponent(Chart.class, parent, tempChart);
			chart = tempChart[0];
		}
		return chart;
	}

	@Override
	public IBaseSlide getSlide()
	{
		// Null when no slide component can be reached from the parent.
		return getSlideComponent() != null ? getSlideComponent().getSlide() : null;
	}

	@Override
	public IPresentation getPresentation()
	{
		return this.resolvePresentationComponent() != null ? this.resolvePresentationComponent().getPresentation() : null;
	}

	/**
	 * The parent is the only input; chart, slide and presentation are all derived from it on
	 * demand.
	 */
	LegendEntryProperties(ParentElement parent)
	{
		this.parent = parent;
	}

	PropertyState getPropertyState()
	{
		return this.propertyState;
	}
}
