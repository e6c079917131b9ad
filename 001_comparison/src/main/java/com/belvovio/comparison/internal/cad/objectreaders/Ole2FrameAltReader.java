/*
 * OLE2 frame reader that adds the shadow mode and trailing byte from Ole2FrameShadowReader and
 * routes text through a string table that is loaded before the inherited read. Before the trailer
 * is read, the position moves to the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

public class Ole2FrameAltReader extends Ole2FrameShadowReader
{
	public Ole2FrameAltReader(CadOle2Frame cadObject, int index, ObjectContext context)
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
