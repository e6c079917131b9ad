/*
 * Layout variant whose stream has one extra text entry right after the second plot window corner:
 * reading discards it, and writing emits an empty string so the field positions still line up.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;

/**
 * Layout reader that reads and writes one extra text entry after the plot window area
 */
public class LayoutWithoutStyleSheetReader extends CadLayoutReader
{
	public LayoutWithoutStyleSheetReader(CadLayout version, int index, ObjectContext context)
	{
		super(version, index, context);
	}

	@Override
	protected void readPlotStyleName()
	{
		// the value is skipped
		readText();
	}

	@Override
	protected void writePlotStyleName()
	{
		// The value read earlier is not stored, so only an empty placeholder can be written back.
		writeText("");
	}
}
