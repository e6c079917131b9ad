/*
 * Scans every node of the part and builds a ShapeExtension from each downRevStg element, so the
 * last one wins. It returns null when there is none and ends the read before returning.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ShapeExtension;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class DownRevStgReader extends PresentationNodeBase
{
	public DownRevStgReader(PackagePart2 part, ChartFormatSettings settings)
	{
		super(part, settings);
	}
	
	final ShapeExtension readDownRevStg()
	{
		ShapeExtension ext = null;
		beginRead();
		while (getReader().read())
		{
			// Node type 1 is an element
			if ((getReader().getNodeType() == 1
							&& "downRevStg".equals(getReader().getLocalName())))
			{
				ext = new ShapeExtension(getReader());
			}
		}
		endRead();
		return ext;
	}
}
