/*
 * Reads and writes a 3D face through Face3DReaderBase, but routes text through a string table and
 * adjusts trailer positioning. The table is loaded before the base read, set up before the base
 * write and flushed after it, because text calls happen inside the base sequence.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

public class Face3DReader extends Face3DReaderBase
{
	public Face3DReader(Cad3DFace face, int index, ObjectContext context)
	{
		super(face, index, context);
	}

	@Override
	public void read()
	{
		loadStringTable();
		super.read();
	}

	@Override
	public void write(CadBitStream stream)
	{
		initWriteStringTable();
		super.write(stream);
		// Flushing last includes every string that writeText added during super.write.
		flushStringTable();
	}

	@Override
	public String readText()
	{
		return readStringFromTable();
	}

	@Override
	public void writeText(String str)
	{
		addStringToTable(str);
	}

	@Override
	protected void readTrailer()
	{
		// The position moves to the owner handle before the base trailer logic reads references.
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream stream)
	{
		markWrittenOffset();
		super.writeTrailer(stream);
	}
}
