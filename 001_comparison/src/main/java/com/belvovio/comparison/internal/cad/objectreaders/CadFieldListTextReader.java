/*
 * A field-list reader that takes its text from a string table and reads the trailer's handles
 * starting at the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;

public class CadFieldListTextReader extends CadFieldListReader
{
	public CadFieldListTextReader(CadFieldList entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
	}

	@Override
	public void read()
	{
		// The table must be loaded before the base read, because the overridden readText draws
		// from it.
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
		// Moves to the owner handle first, so the base loop collects handles from there.
		seekToOwnerHandle();
		super.readTrailer();
	}
}
