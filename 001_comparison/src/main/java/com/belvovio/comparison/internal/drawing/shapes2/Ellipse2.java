/*
 * Models an axis-aligned ellipse by its bounding box, given as left, bottom, width and height, and
 * turns it into a closed PDF path, a bounds rectangle and XML attributes. addSegments traces four
 * quarter-ellipse Bezier curves. fitsWithin tests the midpoints of the box's four sides, which are
 * where the ellipse touches the box. writeTo and readFrom map the four fields to attributes of the
 * same names.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

public final class Ellipse2 extends GraphElement {
	public double getLeft() {
		return left;
	}

	public void setLeft(double value) {
		left = value;
	}

	private double left;

	public double getBottom() {
		return bottom;
	}

	public void setBottom(double value) {
		bottom = value;
	}

	private double bottom;

	public double getWidth() {
		return width;
	}

	public void setWidth(double value) {
		width = value;
	}

	private double width;

	public double getHeight() {
		return height;
	}

	public void setHeight(double value) {
		height = value;
	}

	private double height;

	@Override
	public boolean fitsWithin(double minX, double maxY) {
		// The points are tested in order: left middle, top middle, right middle, bottom middle;
		// the first failure ends the check.
		return GeometryUtils.isPointInBoundsWithFlag(this.left, this.bottom + this.height / 2.0, minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.left + this.width / 2.0, this.bottom + this.height,
						minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.left + this.width, this.bottom + this.height / 2.0,
						minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.left + this.width / 2.0, this.bottom, minX, maxY, true);

	}

	@Override
	void addSegments(ItemList<PdfObject> segments) {
		// Bezier control point factor for a quarter ellipse.
		final double factor = 0.5522847498D;
		double startX = this.left;
		double startY = this.bottom;

		// Each control offset is a half-axis times the factor. For left 0, bottom 0, width 100 and
		// height 50 the center is (50, 25), x1 is 27.61 and y1 is 13.81.
		double x1 = this.width / 2.0 * factor;
		double y1 = this.height / 2.0 * factor;
		double endX = this.left + this.width;
		double endY = this.bottom + this.height;
		double middleX = this.left + this.width / 2.0;
		double middleY = this.bottom + this.height / 2.0;
		// The path starts at the left middle and runs through bottom, right and top back to the
		// start; in the example the first curve goes from (0, 25) via (0, 11.19) and (22.39, 0) to
		// (50, 0).
		segments.addItem(new MoveTo(startX, middleY));
		segments.addItem(new CurveTo(startX, middleY - y1, middleX - x1, startY, middleX, startY));
		segments.addItem(new CurveTo(middleX + x1, startY, endX, middleY - y1, endX, middleY));
		segments.addItem(new CurveTo(endX, middleY + y1, middleX + x1, endY, middleX, endY));
		segments.addItem(new CurveTo(middleX - x1, endY, startX, middleY + y1, startX, middleY));
	}

	@Override
	DoubleRectangle getBounds() {
		// Opposite corners of the box, the same corner form Circle2 uses.
		return new DoubleRectangle(this.left, this.bottom, this.left + this.width, this.bottom + this.height);
	}

	@Override
	void writeTo(AttributeWriter attributeWriter) {
		attributeWriter.writeStartElement("Ellipse");
		// Fields whose raw bits equal +0.0 are left out, so a box at the origin writes only Width
		// and Height; -0.0 is written.
		if (Double.doubleToRawLongBits((double) this.getLeft()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Left", DoubleFormatter.format(this.getLeft()));
		if (Double.doubleToRawLongBits((double) this.getBottom()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Bottom", DoubleFormatter.format(this.getBottom()));
		if (Double.doubleToRawLongBits((double) this.getWidth()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Width", DoubleFormatter.format(this.getWidth()));
		if (Double.doubleToRawLongBits((double) this.getHeight()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Height", DoubleFormatter.format(this.getHeight()));
		// Base-class attributes follow this element's own, inside the same Ellipse element.
		super.writeTo(attributeWriter);
		attributeWriter.writeEndElement();
	}

	/**
	 * readFrom's cases 0 to 3 match these names by position.
	 */
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("Left", "Bottom", "Width", "Height");

	@Override
	void readFrom(AttributeReader attributeReader) {
		int c = attributeReader.getAttributeCount();
		for (int i = 0; i < c; ++i) {
			attributeReader.moveToAttribute(i);
			switch (ATTRIBUTE_KEYS.indexOf(attributeReader.getName())) {
			case 0:
				setLeft(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 1:
				setBottom(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 2:
				setWidth(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 3:
				setHeight(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			default:
				break;
			}
		}
		super.readFrom(attributeReader);
	}
}
