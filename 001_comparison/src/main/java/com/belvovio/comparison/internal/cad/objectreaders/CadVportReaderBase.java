/*
 * Viewport table reader whose header counts are a single bit. The bit is read only to advance the
 * stream and is always written as false to keep the layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportReaderBase extends CadVportTableSimple
{
	public CadVportReaderBase(CadVportTableObject obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
	}
	
	@Override
	protected void readHeaderCounts()
	{
		readBit();
	}
	
	@Override
	protected void writeHeaderCounts()
	{
		Writer.writeBit(false);		
	}
}
