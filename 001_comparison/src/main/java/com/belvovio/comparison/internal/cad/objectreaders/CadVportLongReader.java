/*
 * Viewport table reader whose header flags are a raw 64-bit value. The value is read only to skip
 * it and is written as 0, so the field keeps its width.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportLongReader extends CadVportTableReader
{
	public CadVportLongReader(CadVportTableObject obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
	}
	
	@Override
	protected void readHeaderFlags()
	{
		long id = readRowLong();
	}
	
	@Override
	protected void writeHeaderFlags()
	{
		Writer.writeRawLong(0L);
	}
}
