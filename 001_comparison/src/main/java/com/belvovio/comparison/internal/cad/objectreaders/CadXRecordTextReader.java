/*
 * String-table XRecord reader: the table is loaded before the record is parsed, so readText can
 * hand out its entries in order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordTextReader extends CadXRecordTextHandler
{
	public CadXRecordTextReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	public void read()
	{
		loadStringTable();
		super.read();
	}
	
	@Override
	public String readText()
	{
		return readStringFromTable();
	}
}
