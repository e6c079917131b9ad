/*
 * Models a circle by center and radius and turns it into a closed PDF path, a bounding rectangle
 * and XML attributes. addSegments draws four quarter-circle Bezier curves. fitsWithin tests the
 * four points where the circle meets the axes through its center. writeTo and readFrom map the
 * center and radius to attributes of the same names.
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

public final class Circle2 extends GraphElement {
	public Circle2() {

	}

	/**
	 * The float arguments widen to the double fields.
	 */
	public Circle2(float x, float y, float radius) {
		this.posX = x;
		this.posY = y;
		this.radius = radius;
	}

	public double getPosX() {
		return posX;
	}

	public void setPosX(double value) {
		posX = value;
	}

	private double posX;

	public double getPosY() {
		return posY;
	}

	public void setPosY(double value) {
		posY = value;
	}

	private double posY;

	public double getRadius() {
		return radius;
	}

	public void setRadius(double value) {
		radius = value;
	}

	private double radius;

	@Override
	public boolean fitsWithin(double minX, double maxY) {
		// Left, right, top and bottom points are tested in that order; && stops at the first one
		// that fails.
		return GeometryUtils.isPointInBoundsWithFlag(this.posX - this.radius, this.posY, minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.posX + this.radius, this.posY, minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.posX, this.posY + this.radius, minX, maxY, true)
				&& GeometryUtils.isPointInBoundsWithFlag(this.posX, this.posY - this.radius, minX, maxY, true);

	}

	@Override
	void addSegments(ItemList<PdfObject> segments) {
		// Bezier control point factor for a quarter circle.
		final double k = 0.5522847498D;
		double centerX = getPosX();
		double centerY = getPosY();
		// The path starts at the top and goes through right, bottom and left back to the top, each
		// CurveTo ending where the next begins. With radius 10 at the origin, the first curve has
		// controls (5.52, 10) and (10, 5.52) and ends at (10, 0).
		segments.addItem(new MoveTo(centerX, centerY + this.radius));
		segments.addItem(new CurveTo(centerX + this.radius * k, centerY + this.radius,
				centerX + this.radius, centerY + this.radius * k, centerX + this.radius, centerY));
		segments.addItem(new CurveTo(centerX + this.radius, centerY - this.radius * k,
				centerX + this.radius * k, centerY - this.radius, centerX, centerY - this.radius));
		segments.addItem(new CurveTo(centerX - this.radius * k, centerY - this.radius,
				centerX - this.radius, centerY - this.radius * k, centerX - this.radius, centerY));
		segments.addItem(new CurveTo(centerX - this.radius, centerY + this.radius * k,
				centerX - this.radius * k, centerY + this.radius, centerX, centerY + this.radius));
	}

	@Override
	DoubleRectangle getBounds() {
		// Passes opposite corners (min x, min y, max x, max y), not a width and height; radius 5
		// centered at (10, 10) gives 5, 5, 15, 15.
		return new DoubleRectangle(getPosX() - getRadius(), getPosY() - getRadius(),
				getPosX() + getRadius(), getPosY() + getRadius());
	}

	@Override
	void writeTo(AttributeWriter attributeWriter) {
		attributeWriter.writeStartElement("Circle");
		// A field whose raw bits equal +0.0 is left out, and readFrom then leaves it unset, which
		// matches the zero value of a new instance.
		if (Double.doubleToRawLongBits((double) this.getPosX()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("PosX", DoubleFormatter.format(this.getPosX()));
		if (Double.doubleToRawLongBits((double) this.getPosY()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("PosY", DoubleFormatter.format(this.getPosY()));
		if (Double.doubleToRawLongBits((double) this.getRadius()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Radius", DoubleFormatter.format(this.getRadius()));
		// Base-class attributes follow this element's own, inside the same Circle element.
		super.writeTo(attributeWriter);
		attributeWriter.writeEndElement();
	}

	/**
	 * readFrom's cases 0 to 2 match these names by position.
	 */
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("PosX", "PosY", "Radius");

	@Override
	void readFrom(AttributeReader attributeReader) {
		// Attributes not in the key list are skipped; the base class reads its own afterwards.
		int count = attributeReader.getAttributeCount();
		for (int i = 0; i < count; ++i) {
			attributeReader.moveToAttribute(i);
			switch (ATTRIBUTE_KEYS.indexOf(attributeReader.getName())) {
			case 0:
				setPosX(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 1:
				setPosY(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 2:
				setRadius(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			default:
				break;
			}
		}
		super.readFrom(attributeReader);
	}
}
