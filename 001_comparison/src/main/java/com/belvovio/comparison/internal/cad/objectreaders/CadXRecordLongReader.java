/*
 * XRecord reader whose header, read before the reactor count, is a raw 64-bit value that is
 * consumed and not stored.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordLongReader extends CadXRecordReader
{
	public CadXRecordLongReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	protected void readHeaderFields()
	{
		long flags = readRowLong();
	}
}
