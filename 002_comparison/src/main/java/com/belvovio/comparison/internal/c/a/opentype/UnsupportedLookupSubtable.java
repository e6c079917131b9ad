/*
 * Placeholder reader for any lookup type and format pairing that has no dedicated reader; both
 * lookup lists fall back to it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

/// <summary>
/// Lookup table of unknown format, just skipping it
///
/// </summary>
public class UnsupportedLookupSubtable extends FormatTable
{
	UnsupportedLookupSubtable(long offset, int format)
    {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "TTFGPOSLookupSAPTable";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		// Only positions the reader after the format field; no subtable data is read.
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
	}
}
