/*
 * Adds a color index, line type and style index to a drawn element, all as public int fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

public abstract class CFF2GeometryElement extends CFF2DrawnElement {
	public final int getLineType() {
		return lineType;
	}

	public int colorIndex;
	public int lineType;
	public int styleIndex;

	public CFF2GeometryElement() {
	}

}
