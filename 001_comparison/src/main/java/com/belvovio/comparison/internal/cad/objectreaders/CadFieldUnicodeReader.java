/*
 * Combines the legacy field reader's extra values and inline value strings with text taken from a
 * string table. Because readExtraText calls readText, its two text attributes also come from the
 * table.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;

public class CadFieldUnicodeReader extends CadFieldLegacyReader
{
	public CadFieldUnicodeReader(CadField entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
	}

	@Override
	public void read()
	{
		// Loads the table before the base read, because readText draws from it.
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
