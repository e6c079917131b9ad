/*
 * LayerInfo holds one layer's name, index array, bounds, size, padding, spacing, inset and outset,
 * all fixed at construction except spacing, which has a public setter. The bounds and size are
 * stored and returned through copy(), so callers never receive the objects held in the fields. Two
 * width helpers add the padding to the stored width, but only when the padding is positive.
 */
package com.belvovio.comparison.internal.psd;

import com.belvovio.comparison.internal.vendor.imaging.psd.FloatSize;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.runtime.TypeUtils;

public class LayerInfo
{
	private Rect bounds = new Rect();
	private String name;
	private int[] layerIndices;
	private double padding;
	private double spacing;
	private FloatSize size = new FloatSize();
	private Point2 origin = new Point2();
	private double inset;
	private double outset;

	/**
	 * The last argument, inflate, is stored as the outset. Bounds and size pass through copy()
	 * here and again in their setters, so the caller's objects stay separate from the stored ones.
	 */
	public LayerInfo(String name, int[] layerIndices, Rect bounds, double padding, double spacing, double inset, FloatSize size, double inflate)
	{
		this.setName(name);
		this.setLayerIndices(layerIndices);
		this.setBounds(bounds.copy());
		this.setPadding(padding);
		this.setSpacing(spacing);
		this.setSize(size.copy());
		this.setInset(inset);
		this.setOutset(inflate);
	}

	public final int[] getLayerIndices()
	{
		return layerIndices;
	}

	private void setLayerIndices(int[] value)
	{
		layerIndices = value;
	}

	public final Rect getBounds()
	{
		return bounds.copy();
	}

	private void setBounds(Rect value)
	{
		bounds = value.copy();
	}

	public final String getName()
	{
		return name;
	}

	private void setName(String value)
	{
		name = value;
	}

	/**
	 * Adds the positive part of the padding to the width, rounds it with MathUtils.round and
	 * converts it to int. For example, a width of 10.4 with padding -2 rounds from 10.4, and with
	 * padding 0.3 it rounds from 10.7.
	 */
	public final int getRoundedWidth()
	{
		return TypeUtils.toInt(MathUtils.round(getSize().getWidth() + (getPadding() > 0 ? getPadding() : 0)));
	}

	/**
	 * This is the unrounded form of getRoundedWidth. A width of 12.5 with padding 3 gives 15.5,
	 * and with padding -4 it gives 12.5, because negative padding counts as zero.
	 */
	public final double getTotalWidth()
	{
		return getSize().getWidth() + (getPadding() > 0 ? getPadding() : 0);
	}

	public final double getPadding()
	{
		return padding;
	}

	private void setPadding(double value)
	{
		padding = value;
	}

	public final double getSpacing()
	{
		return spacing;
	}

	public final void setSpacing(double value)
	{
		spacing = value;
	}

	public final FloatSize getSize()
	{
		return size.copy();
	}

	private void setSize(FloatSize value)
	{
		size = value.copy();
	}

	private void setInset(double value)
	{
		inset = value;
	}

	public final double getOutset()
	{
		return outset;
	}

	private void setOutset(double value)
	{
		outset = value;
	}
}
