/*
 * Wipeout variables reader for the string-table layout. The table is loaded before parsing so
 * readText can take entries from it, and the trailer is read from the owner-handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;

public class CadWipeoutTextReader extends CadWipeoutVariablesReader
{
	public CadWipeoutTextReader(CadWipeoutVariables obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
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
	
	@Override
	protected void readTrailer()
	{
		seekToOwnerHandle();
		super.readTrailer();
	}
}
