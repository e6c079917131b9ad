package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Generic short operations
 */
public final class ShortParamRecord extends BaseRecord
{
	short value;

	/**
	 * Read record from a binary stream
	 *
	 * @param data   data memory
	 * @param offset offset to record
	 * @param length record length in bytes
	 */
	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		// Reads one short at offset. length is ignored, so any further parameter words are
		// skipped.
		this.value = BinaryReader.readShort(data, offset);
	}

	/**
	 * Get record type
	 */
	@Override
	public int getType()
	{
		return 295;
	}

	/**
	 * Render record to the GraphicsRenderer object
	 */
	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		// The parsed short is passed to restore before the base render runs. value is 0 if parse
		// never ran.
		renderer.restore(value);

		super.render(renderer, metafile, type);
	}
}
