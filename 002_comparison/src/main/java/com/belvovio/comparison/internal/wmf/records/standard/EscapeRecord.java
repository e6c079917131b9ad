/*
 * A record with no payload, parsed as an EmptyRecord, whose render calls renderer.save before
 * BaseRecord's render; ShortParamRecord's render is where renderer.restore is called.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.records.base.EmptyRecord;

public final class EscapeRecord extends EmptyRecord
{
	@Override
	public int getType()
	{
		return 30;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.save();

		super.render(renderer, metafile, type);
	}
}
