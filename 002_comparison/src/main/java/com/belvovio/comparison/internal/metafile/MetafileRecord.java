/*
 * Contract for one metafile record: its type code, and drawing itself onto a renderer given its
 * metafile and an index.
 */
package com.belvovio.comparison.internal.metafile;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;

public interface MetafileRecord 
{
	int getRecordType();
	void renderRecord(GraphicsRenderer renderer, Metafile metafile, int record)
			throws WmfException;
}
