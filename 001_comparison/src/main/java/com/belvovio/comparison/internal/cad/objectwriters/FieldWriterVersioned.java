/*
 * Wraps the extended field writer with a header before the object and a context flush after it.
 * Text is written through writeString2, and the position is advanced before the handles are
 * written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

public class FieldWriterVersioned extends FieldWriterExtended
{

	public FieldWriterVersioned(CadBitStream buffer, CadField field, ObjectContext context)
	{
		super(buffer, field, context);
	}

	@Override
	public void write()
	{
		writeHeader();
		super.write();
		flushContext();
	}

	@Override
	public void writeText(String value)
	{
		writeString2(value);
	}

	@Override
	protected void writeHandles()
	{
		advancePosition();
		super.writeHandles();
	}
}
