/*
 * XRecord reader that, after the trailer code values, reads a bit short into the duplicate cloning
 * flag; all earlier fields follow the base layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordCloningFlagReader extends CadXRecordReader
{
	public CadXRecordCloningFlagReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	protected void readTailFields()
	{
		getXRecord().setDuplicateCloningFlag(readBitShort());
	}
}
