/*
 * Sets the renderer's fill color from the color read or supplied through ColorRecord, then passes
 * control to BaseRecord's render.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Color;

/**
 * Set meta file background color
 */
public final class BkColorRecord extends ColorRecord
{
	/**
	 * Create new record
	 */
	public BkColorRecord()
	{
		super();
	}

	/**
	 * Create new record
	 *
	 * @param color color
	 */
	public BkColorRecord(Color color)
	{
		super(color);
	}

	@Override
	public int getType()
	{
		return 513;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		// color is null for a record made with the no-argument constructor until parse has filled
		// it.
		renderer.setFillColor(color);

		super.render(renderer, metafile, type);
	}
}
