/*
 * Gives a chart element its position and size by reading them from a ChartLayoutBox created for
 * the owning chart, and exposes a StyleContainer built around this instance as its layout format.
 * The owning chart serves as both parent and chart. Parent format and style are taken from it, or
 * are null when no chart is set.
 */
package com.belvovio.comparison.internal.shapes;

public class Placement implements IPlacement, ParentNode
{
	private Chart owner;

	private ChartLayoutBox location;
	private ILayoutFormat layout;
	Placement(Chart owner) {
		this.owner = owner;
		location = new ChartLayoutBox(owner);
		layout = new StyleContainer(this);
	}

	ChartLayoutBox getLocation() {
		return location;
	}

    @Override
    public ILayoutFormat getLayoutFormat() {
		return layout;
	}

	@Override
	public float getX() {
		return getLocation().getX();
	}
	@Override
	public float getY() {
		return getLocation().getY();
	}

	@Override
	public float getWidth() {
		return getLocation().getWidth();
	}

	@Override
	public float getHeight() {
		return getLocation().getHeight();
	}

	@Override
	public ParentNode getParent() {
		return owner;
	}

	@Override
	public IChart getChart() {
		return owner;
	}

	/**
	 * Package-visible and never assigned in this class, so it stays false unless set from outside.
	 */
	boolean locationAutocalculated;
	public boolean isLocationAutocalculated() {
		return locationAutocalculated;
	}

	@Override
	public IStyleSheet getParentFormat() {
		return getChart() != null ? getChart().getParentFormat() : null;
	}

	@Override
	public ISettings getParentStyle() {
		return getChart() != null ? getChart().getParentStyle() : null;
	}

}
