/*
 * XRecord reader that reads and discards one extra bit between the reactor count and the trailer
 * size. It inherits the duplicate cloning flag read after the code values.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordBitFlagReader extends CadXRecordCloningFlagReader
{
	public CadXRecordBitFlagReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	protected void readMidFields()
	{
		boolean isRootDatabase = readBit();
	}
}
