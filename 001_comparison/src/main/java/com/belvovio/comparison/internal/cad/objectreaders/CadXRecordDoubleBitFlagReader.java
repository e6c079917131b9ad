/*
 * String-table XRecord reader whose middle section is two bits instead of one. Both bits are read
 * only to advance the stream before the trailer size.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordDoubleBitFlagReader extends CadXRecordTextReader
{
	public CadXRecordDoubleBitFlagReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	protected void readMidFields()
	{
		boolean flag1 = readBit();
		boolean flag2 = readBit();
	}
}
