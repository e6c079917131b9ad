/*
 * Holds one short, from ShortRecord.parse or the short constructor, and passes it to the
 * renderer's setRasterOp before BaseRecord's render runs.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public final class RelAbsRecord extends ShortRecord
{
	public RelAbsRecord()
	{
		// Leaves value at 0 until parse reads it.
		super();
	}

	public RelAbsRecord(short value)
	{
		this.value = value;
	}

	@Override
	public int getType()
	{
		return 260;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		renderer.setRasterOp(value);

		super.render(renderer, metafile, type);
	}
}
