/*
 * Reads a LUT whose header holds five offsets relative to the tag start. Each nonzero offset is
 * sought and read in turn: input curves, a 12-value matrix, matrix curves, the grid, then output
 * curves. A zero offset skips that section. The curve sections accept only curve and parametric
 * curve tags.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.lang.BitOps;
import com.belvovio.comparison.internal.engine.core.shared.runtime.system.IccException;

/** 
 This is "lutBToAType" as well base
*/
class LutBaseTag extends LutTagBase
{
	private int flags;
	
	@Override
	public void read(IccDataReader reader)
	{
		// The start is captured before the type is read because every offset is relative to it;
		// for example, a start of 1000 with offset 32 seeks to 1032.
		long chead = reader.getPosition2();
		type = BitOps.toInt(reader.readLong(), 10);
		checkType();
		offset = reader.readLong();
		inputCount = reader.readByte();
		outputCount = reader.readByte();
		// flags takes a 16-bit value; the five 32-bit offsets follow it.
		flags = reader.readInt();
		long[] offsets = reader.readLongArray(5);
		
		if (BitOps.toLong(Long.valueOf(offsets[0]), 10) != 0)
		{
			reader.setPosition2(chead + BitOps.toLong(Long.valueOf(offsets[0]), 10));
			readTagArray(getInputCurves(), reader);
		}
		if (BitOps.toLong(Long.valueOf(offsets[1]), 10) != 0)
		{
			reader.setPosition2(chead + BitOps.toLong(Long.valueOf(offsets[1]), 10));
			// Twelve signed fixed values, each divided by 65536.
			setMatrix(reader.readFixed32Array(12));
		}
		if (BitOps.toLong(Long.valueOf(offsets[2]), 10) != 0)
		{
			reader.setPosition2(chead + BitOps.toLong(Long.valueOf(offsets[2]), 10));
			readTagArray(getMatrixCurves(), reader);
		}
		if (BitOps.toLong(Long.valueOf(offsets[3]), 10) != 0)
		{
			reader.setPosition2(chead + BitOps.toLong(Long.valueOf(offsets[3]), 10));
			// Calls read with zero grid arguments, unlike Lut8Tag, which passes its point count
			// and channel value to readGrid.
			getClut((byte)0, (byte)0).read(reader);
		}
		if (BitOps.toLong(Long.valueOf(offsets[4]), 10) != 0)
		{
			reader.setPosition2(chead + BitOps.toLong(Long.valueOf(offsets[4]), 10));
			readTagArray(getOutputCurves(), reader);
		}
	}
	
	@Override
	protected void checkType()
	{
		if (type != 0x6D424120)
		{
			throw new NullValueNode();
		}
	}
	
	private static void readTagArray(CurveBase[] curves, IccDataReader reader)
	{
		for (byte c = 0; BitOps.toInt(c, 6) < curves.length; c++)
		{
			// Peeks the signature and seeks back so the curve's read sees its own type field; the
			// next curve starts where the previous read stopped.
			long chead = reader.getPosition2();
			int tagSignature = BitOps.toInt(reader.readLong(), 10);
			reader.setPosition2(chead);
			switch (tagSignature)
			{
				case 0x63757276:
				case 0x70617261:
					curves[BitOps.toInt(c, 6)] = (CurveBase) IccTag.create(tagSignature);
					curves[BitOps.toInt(c, 6)].read(reader);
					break;
				default:
					// Any other tag type aborts the whole tag read.
					throw new IccException("Only CurveType and ParametricCurveType tags can be here");
			}
		}
	}
}
