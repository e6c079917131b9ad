/*
 * Models a circular arc by its center, radius and two angles in degrees, and turns it into PDF
 * path operators, XML attributes and a bounds test. getSweep converts the angles to radians and
 * picks a direction. addSegments walks that sweep in pieces of at most a quarter turn, and
 * appendArcCurve emits one cubic per piece after a single MoveTo. fitsWithin checks both end
 * points plus each axis point the arc passes. writeTo and readFrom map the five numeric fields to
 * attributes of the same names.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ValueBase;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

public final class Arc extends GraphElement {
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

	public double getAlpha() {
		return alpha;
	}

	public void setAlpha(double value) {
		alpha = value;
	}

	/**
	 * Start angle in degrees; getAlphaPoint scales it by pi/180 and getSweep by a full turn over
	 * 360.
	 */
	private double alpha;

	public double getBeta() {
		return beta;
	}

	public void setBeta(double value) {
		beta = value;
	}

	/**
	 * End angle in degrees, converted the same way as alpha.
	 */
	private double beta;

	// Approximates the arc between the two angles with a single cubic Bezier segment.
	private void appendArcCurve(double radius, double startAngle, double endAngle, ItemList<PdfObject> segments,
			double originX, double originY) {

		// Half of the signed sweep; the curve is first built symmetric about the x-axis, running
		// from -angle to +angle, and then rotated into place.
		double angle = (endAngle - startAngle) / 2;
		double x1 = radius * NumberRounder.cos(angle);
		double y1 = radius * NumberRounder.sin(angle);
		// (x1, -y1) is the start point in that local frame; it is never emitted, because the
		// path's current point already sits there.
		double x3 = x1;
		double y3 = -y1;

		// (x2, y2) is the control point near the start and its mirror (x4, y4) the one near the
		// end. For a quarter turn from 0 to pi/2, angle is pi/4, x1 = y1 = 0.7071r and tan is 1,
		// so x2 = 1.0976r and y2 = -0.3166r.
		double x2 = x1 + 0.5522847498D * NumberRounder.tan(angle) * y1;
		double y2 = y3 + 0.5522847498D * NumberRounder.tan(angle) * x1;
		double x4 = x2;
		double y4 = -y2;


		// Rotating by the bisector angle puts the curve in place; in the quarter-turn example a
		// 45-degree rotation maps the controls to (r, 0.5523r) and (0.5523r, r) about the origin.
		double angleRad = angle + startAngle;
		double cosTheta = NumberRounder.cos(angleRad);
		double sinTheta = NumberRounder.sin(angleRad);

		// The end point comes straight from endAngle rather than from the rotation, so it is
		// exactly the start the next call builds on.
		segments.addItem(new CurveTo(originX + x2 * cosTheta - y2 * sinTheta,
				originY + x2 * sinTheta + y2 * cosTheta, originX + x4 * cosTheta - y4 * sinTheta,
				originY + x4 * sinTheta + y4 * cosTheta, originX + radius * NumberRounder.cos(endAngle),
				originY + radius * NumberRounder.sin(endAngle)));
	}

	@Override
	void addSegments(ItemList<PdfObject> segments) {
		double PI = 3.14159265358979323846D;
		double TWOPI = 2 * PI;
		// The sweep is rebuilt from alpha and beta on every call, so changes to those fields show
		// up on the next rendering.
		ArcSweep sweep = getSweep().duplicate();
		// A quarter turn is the largest piece handed to appendArcCurve.
		double maxAngle = PI / 2;
		double startAngle = sweep.getStartAngle();

		// The MoveTo sets the current point at the start angle; each CurveTo below supplies only
		// controls and an end point.
		segments.addItem(new MoveTo(Arc.this.getPosX() + this.radius * NumberRounder.cos(startAngle), Arc.this.getPosY() + this.radius
				* NumberRounder.sin(startAngle)));

		// Angles that are equal after wrapping give a zero sweep, for example alpha 0 and beta
		// 360, which both map to 0; then only the MoveTo is written.
		double totalAngle = NumberRounder.min(TWOPI,
				NumberRounder.abs(sweep.getEndAngle() - sweep.getStartAngle()));

		// Split the sweep into pieces of at most a quarter turn each.
		while (totalAngle > 0.00001D) {
			// Direction -1 steps the angle downward. With alpha 300 and beta 60 the start exceeds
			// the end, so the arc runs 240 degrees downward in pieces of 90, 90 and 60 degrees.
			double endAngle = startAngle + sweep.getDirection()
					* NumberRounder.min(totalAngle, maxAngle);
			appendArcCurve(this.radius, startAngle, endAngle, segments, Arc.this.getPosX(),
					Arc.this.getPosY());
			// Subtracting the piece actually taken lets the last, shorter piece bring the total to
			// about zero; the 0.00001 threshold then stops the loop despite leftover rounding.
			totalAngle -= NumberRounder.abs(endAngle - startAngle);
			startAngle = endAngle;
		}
	}

	@Override
	DoubleRectangle getBounds() {
		return null;
	}

	@Override
	void writeTo(AttributeWriter attributeWriter) {
		// Each attribute is written only when its raw bits differ from +0.0. Zero values are left
		// out and readFrom leaves those fields as they are; -0.0 has different bits and is
		// written.
		attributeWriter.writeStartElement("Arc");
		if (Double.doubleToRawLongBits((double) this.getPosX()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("PosX", DoubleFormatter.format(this.getPosX()));
		if (Double.doubleToRawLongBits((double) this.getPosY()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("PosY", DoubleFormatter.format(this.getPosY()));
		if (Double.doubleToRawLongBits((double) this.getRadius()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Radius", DoubleFormatter.format(this.getRadius()));
		if (Double.doubleToRawLongBits((double) this.getAlpha()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Alpha", DoubleFormatter.format(this.getAlpha()));

		if (Double.doubleToRawLongBits((double) this.getBeta()) != Double.doubleToRawLongBits((double) 0))
			attributeWriter.writeAttribute("Beta", DoubleFormatter.format(this.getBeta()));

		attributeWriter.writeEndElement();
	}

	/**
	 * readFrom's cases 0 to 4 match these names by position.
	 */
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("PosX", "PosY", "Radius", "Alpha", "Beta");

	@Override
	void readFrom(AttributeReader attributeReader) {
		// Names outside the key list fall to default and are ignored; the base class then reads
		// its own attributes.
		int c = attributeReader.getAttributeCount();
		for (int i = 0; i < c; ++i) {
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
			case 3:
				setAlpha(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			case 4:
				setBeta(NumberFormatter.toDouble(attributeReader.getValue()));
				break;
			default:
				break;
			}
		}
		super.readFrom(attributeReader);
	}

	float[] getAlphaPoint() {
		// Degrees become radians, and the resulting point on the circle is narrowed to float.
		float alphaX = (float) (this.posX + this.radius * NumberRounder.cos(this.alpha * 3.14159265358979323846D / 180));
		float alphaY = (float) (this.posY + this.radius * NumberRounder.sin(this.alpha * 3.14159265358979323846D / 180));
		return new float[] { alphaX, alphaY };
	}

	float[] getBetaPoint() {
		// Same point as getAlphaPoint but for beta, with the float conversion done by
		// TypeHelper.toFloat.
		float betaX = TypeHelper
				.toFloat((this.posX + this.radius * NumberRounder.cos(this.beta * 3.14159265358979323846D / 180)), 14);
		float betaY = TypeHelper
				.toFloat((this.posY + this.radius * NumberRounder.sin(this.beta * 3.14159265358979323846D / 180)), 14);
		return new float[] { betaX, betaY };
	}

	/**
	 * End points alone can miss how far the arc reaches, so each of the four axis points through
	 * the center is also tested when the arc passes it.
	 */
	@Override
	public boolean fitsWithin(double minX, double maxY) {
		float[] alphaPoint = getAlphaPoint();
		if (!GeometryUtils.isPointInBoundsWithFlag(alphaPoint[0], alphaPoint[1], minX, maxY, true))
			return false;
		float[] betaPoint = getBetaPoint();
		if (!GeometryUtils.isPointInBoundsWithFlag(betaPoint[0], betaPoint[1], minX, maxY, true))
			return false;
		double left, right;
		// left and right order the angles the way the sweep runs. For alpha 30 and beta 120 the
		// range is 30 to 120, so only the 90-degree point (posX, posY + radius) is tested; alpha
		// 300 and beta 60 give 60 to 300, which covers 90, 180 and 270.
		if (getSweep().getDirection() == 1) {
			left = this.alpha % 360;
			right = this.beta % 360;
		} else {
			left = this.beta % 360;
			right = this.alpha % 360;
		}
		if (!hitTestAxis(0, this.posX + this.radius, this.posY, left, right, minX, maxY))
			return false;
		if (!hitTestAxis(90, this.posX, this.posY + this.radius, left, right, minX, maxY))
			return false;
		if (!hitTestAxis(270, this.posX, this.posY - this.radius, left, right, minX, maxY))
			return false;
		if (!hitTestAxis(180, this.posX - this.radius, this.posY, left, right, minX, maxY))
			return false;
		return true;
	}

	// Only the axis points that lie within the arc's angular range are tested.
	private boolean hitTestAxis(int axisTurn, double centralX, double centralY, double left, double right,
			double minX, double maxY) {
		// An axis point outside the closed range counts as passing, so it never makes fitsWithin
		// fail.
		if (axisTurn >= left && axisTurn <= right)
			return GeometryUtils.isPointInBoundsWithFlag(centralX, centralY, minX, maxY, true);
		return true;
	}

	/**
	 * Both angles are wrapped into one turn in radians. direction is 1 only when the wrapped start
	 * is below the end, so equal angles give -1 with a zero sweep.
	 */
	private ArcSweep getSweep() {
		double PI = 3.14159265358979323846D;
		double TWOPI = 2 * PI;
		double startAngle = this.alpha / 360 * TWOPI % TWOPI;
		double endAngle = this.beta / 360 * TWOPI % TWOPI;
		int direction = (startAngle < endAngle) ? 1 : -1;
		ArcSweep sweep = new ArcSweep();
		sweep.setStartAngle(startAngle);
		sweep.setEndAngle(endAngle);
		sweep.setDirection(direction);
		return sweep;
	}

	/**
	 * Value holder for one sweep: start and end in radians and a direction of 1 or -1, as set by
	 * getSweep.
	 */
	private static class ArcSweep extends ValueBase {
		public ArcSweep() {
		}

		public final double getStartAngle() {
			return startAngle;
		}

		public final void setStartAngle(double value) {
			startAngle = value;
		}

		private double startAngle;

		public final double getEndAngle() {
			return endAngle;
		}

		public final void setEndAngle(double value) {
			endAngle = value;
		}

		private double endAngle;

		public final int getDirection() {
			return direction;
		}

		public final void setDirection(int value) {
			direction = value;
		}

		private int direction;

		public void copyTo(ArcSweep target) {
			target.startAngle = startAngle;
			target.endAngle = endAngle;
			target.direction = direction;
		}

		/**
		 * duplicate, clone, Clone and CloneTo all go through copyTo, which copies the three fields
		 * into another instance.
		 */
		public ArcSweep duplicate() {
			ArcSweep result = new ArcSweep();
			copyTo(result);
			return result;
		}

		@Override
		public Object clone() {
			return duplicate();
		}

		private boolean sweepEquals(ArcSweep other) {
			return true;
		}

		@Override
		public boolean equals(Object obj) {
			if (ReferenceComparer.referenceEquals(null, obj)) {
				return false;
			}
			if (ReferenceComparer.referenceEquals((Object) this, obj)) {
				return true;
			}
			if (obj instanceof ArcSweep)
				return sweepEquals((ArcSweep) obj);
			return false;
		}

		private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("PosX", "PosY", "Radius", "Alpha", "Beta");

		@Override
		public Object Clone() {
			return duplicate();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((ArcSweep) target);
		}
	}
}
