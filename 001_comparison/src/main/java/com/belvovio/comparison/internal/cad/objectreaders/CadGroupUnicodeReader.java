/*
 * A group reader that takes its text from a string table and reads handles starting at the owner
 * handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;

public class CadGroupUnicodeReader extends CadGroupReader
{
	public CadGroupUnicodeReader(CadGroup entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
	}

	@Override
	public void read()
	{
		// Loads the table first, because readText reads from it during the base read.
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
