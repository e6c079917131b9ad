/*
 * Mutable holder for shape values that have no place on the shape model itself, kept between
 * ShapeConverter2's read and write methods. The position also serves as the drawing id on export
 * and as the key under which ShapeExporter registers a shape context. Fields start at zero, false
 * or null until set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class ShapeTransferState extends AbstractMarker
{
	/**
	 * Written out as the drawing id by writeShapeText and used as the mapping key in
	 * writeShapeExtras; nothing here assigns it except its setter.
	 */
	private long position;
	private String text;
	private EffectContainer startRef;
	private EffectContainer endRef;
	private boolean hidden;
	private boolean locked;

	/**
	 * Filled from the properties part's bounds source on read and written out as that part's
	 * extension list.
	 */
	private EffectContainer bounds;

	public long getPosition()
	{
		return position;
	}

	public void setPosition(long value)
	{
		position = value;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String value)
	{
		text = value;
	}

	public EffectContainer getStartRef()
	{
		return startRef;
	}

	public void setStartRef(EffectContainer value)
	{
		startRef = value;
	}

	public EffectContainer getEndRef()
	{
		return endRef;
	}

	public void setEndRef(EffectContainer value)
	{
		endRef = value;
	}

	public EffectContainer getBounds()
	{
		return bounds;
	}

	public void setBounds(EffectContainer value)
	{
		bounds = value;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean value)
	{
		hidden = value;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean value)
	{
		locked = value;
	}
}
