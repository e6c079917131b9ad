/*
 * Extends Ole2FrameReader by filling both of its hooks: a shadow mode read right after the version
 * number, and one raw char read after the binary payload.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadShadowMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

public class Ole2FrameShadowReader extends Ole2FrameReader
{
	public Ole2FrameShadowReader(CadOle2Frame cadObject, int index, ObjectContext context)
	{
		super(cadObject, index, context);
	}

	@Override
	protected void readShadowMode()
	{
		// The short is used directly as an enum ordinal, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		frame.setShadowMode(CadShadowMode.values()[readBitShort()]);
	}

	@Override
	protected void readTrailingData()
	{
		frame.setUnknown1(readRowChar());
	}
}
