/*
 * Wraps the group writer with a header before the object and a context flush after it. Text is
 * written with writeString2, and the position is advanced before the handles are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

public class GroupWriterVersioned extends GroupWriter
{

	public GroupWriterVersioned(CadBitStream buffer, CadGroup group, ObjectContext context)
	{
		super(buffer, group, context);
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
