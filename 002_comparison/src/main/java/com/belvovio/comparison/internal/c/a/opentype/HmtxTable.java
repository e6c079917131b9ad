/*
 * Reads numberOfMetrics pairs of unsigned advance width and signed left side bearing. A glyph id
 * at or beyond that count reuses the last pair; for example, with 3 metrics, glyph 7 returns entry
 * 2. A count of zero or less is rejected up front, so index numberOfMetrics - 1 is always valid.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.system.ArgumentValueException;

class HmtxTable extends TableWriter
{
	private int[] advanceWidths;
	private short[] leftSideBearings;
	public int numberOfMetrics;

	public HmtxTable(int numberOfMetrics, byte[] data)
	{
		super("hmtx", data);

		if (numberOfMetrics <= 0)
		{
			throw new ArgumentValueException("Number of metrics in 'htmx' table must be more than zero");
		}

		BigEndianReader reader = new BigEndianReader(data);

		this.numberOfMetrics = numberOfMetrics;
		advanceWidths = new int[numberOfMetrics];
		leftSideBearings = new short[numberOfMetrics];

		for (int i = 0; i < numberOfMetrics; i++)
		{
			advanceWidths[i] = reader.readUInt16();
			leftSideBearings[i] = reader.readInt16();
		}
	}

	public final int getAdvanceWidth(int glyphId)
	{
		if (glyphId < numberOfMetrics)
		{
			return advanceWidths[glyphId];
		}
		else
		{
			return advanceWidths[numberOfMetrics - 1];
		}
	}

	public final short getLeftSideBearing(int glyphId)
	{
		if (glyphId < numberOfMetrics)
		{
			return leftSideBearings[glyphId];
		}
		else
		{
			return leftSideBearings[numberOfMetrics - 1];
		}
	}
}
