/*
 * Models a single cubic Bezier curve stored as a flat array of x, y coordinates, and serves it as
 * PDF path operators, a bounds test and one XML attribute that holds the whole array.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

public final class Curve2 extends GraphElement {
	public float[] getPositionArray() {
		return positionArray;
	}

	public void setPositionArray(float[] value) {
		positionArray = value;
	}

	/**
	 * Coordinates in x, y pairs: start point, two control points, then end point.
	 */
	private float[] positionArray;

	@Override
	public boolean fitsWithin(double minX, double maxY) {
		// Every pair is tested, control points included; an odd length makes the read of the last
		// y index run past the array.
		for (int i = 0; i < this.positionArray.length; i += 2) {
			float x = this.positionArray[i];
			float y = this.positionArray[i + 1];
			if (!GeometryUtils.isPointInBoundsWithFlag(x, y, minX, maxY, true))
				return false;
		}
		return true;
	}

	@Override
	void addSegments(ItemList<PdfObject> segments) {
		// Only the first eight values are used, so the array needs at least eight; extra values
		// are ignored here, though fitsWithin still tests them.
		segments.addItem(new MoveTo(getPositionArray()[0], getPositionArray()[1]));
		segments.addItem(new CurveTo(getPositionArray()[2], getPositionArray()[3], getPositionArray()[4],
				getPositionArray()[5], getPositionArray()[6], getPositionArray()[7]));
	}

	@Override
	DoubleRectangle getBounds() {
		return null;
	}

	@Override
	void writeTo(AttributeWriter attributeWriter) {
		attributeWriter.writeStartElement("Curve");
		super.writeTo(attributeWriter);
		// PositionArray is always written, after the base attributes, with no zero check.
		attributeWriter.writeAttribute("PositionArray", formatFloatArray(getPositionArray()));
		attributeWriter.writeEndElement();
	}

	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("PositionArray");

	@Override
	void readFrom(AttributeReader attributeReader) {
		int c = attributeReader.getAttributeCount();
		for (int i = 0; i < c; ++i) {
			attributeReader.moveToAttribute(i);
			switch (ATTRIBUTE_KEYS.indexOf(attributeReader.getName())) {
			case 0:
				setPositionArray(parseFloatArray(attributeReader.getValue()));
				break;
			default:
				break;
			}
		}
		super.readFrom(attributeReader);
	}
}
