/*
 * Mesh reader variant that keeps MeshReader's body layout but routes text through a string table.
 * The table is loaded before reading and set up before writing, then flushed afterwards so that
 * strings added during the body write are included.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

public class MeshReaderAlt extends MeshReader
{
	public MeshReaderAlt(CadMesh cadObject, int index, ObjectContext context)
	{
		super(cadObject, index, context);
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
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream stream)
	{
		// The written offset is recorded before the inherited trailer is emitted.
		markWrittenOffset();
		super.writeTrailer(stream);
	}
}
