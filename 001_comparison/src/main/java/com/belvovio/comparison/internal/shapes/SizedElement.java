package com.belvovio.comparison.internal.shapes;

/**
 * Chart element with order, size and properties.
 */
public class SizedElement implements ChartContext, ShapeSize
{
	/**
	 * Gets or sets Z order.
	 */
	int zOrder = -1;

	@Override
	public final int getZOrder()
	{
		return zOrder;
	}

	@Override
	public final void setZOrder(int value)
	{
		// The owner is notified only when the value actually changes, so owner must be non-null
		// before a different order is set.
		if (zOrder != value)
		{
			zOrder = value;
			owner.adjustTypeForGrouping();
		}
	}

	/**
	 * Gets properties.
	 */
	/**
	 * Cached properties instance.
	 */
	DataFieldRef cachedProperties;

	@Override
	public final ShapeProperties getProperties()
	{
		// Created on first access and cached, so callers share one instance.
		if (cachedProperties == null)
		{
			cachedProperties = new DataFieldRef(this);
		}
		return cachedProperties;
	}

	/**
	 * Gets or sets the size.
	 */
	int size;

	@Override
	public final int getSize()
	{
		return size;
	}

	@Override
	public final void setSize(int value)
	{
		size = value;
	}

	/**
	 * Creates instance.
	 */
	SizedElement(ChartContext parent, ChartSeries owner)
	{
		this.parent = parent;
		this.owner = owner;
	}

	/**
	 * Chart series.
	 */
	private ChartSeries owner;

	private ChangeTracker changeTracker = new ChangeTracker();

	final ChangeTracker getChangeTracker()
	{
		return changeTracker;
	}

	@Override
	public final ChartContext getParent()
	{
		return parent;
	}

	/**
	 * Parent chart context.
	 */
	private ChartContext parent;
}
