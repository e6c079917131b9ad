/*
 * Sets the renderer's stroke color from the color held by ColorRecord, read by parse or given to
 * the constructor, then lets BaseRecord's render run.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Color;

/**
 * Draw text color
 */
public final class TextColorRecord extends ColorRecord
{
	/**
	 * Create new record
	 */
	public TextColorRecord()
	{
		super();
	}

	/**
	 * Create new record
	 *
	 * @param color color
	 */
	public TextColorRecord(Color color)
	{
		super(color);
	}

	@Override
	public int getType()
	{
		return 521;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		// color is null when the no-argument constructor was used and parse has not run.
		renderer.setStrokeColor(color);

		super.render(renderer, metafile, type);
	}
}
