/*
 * Parses and builds the geometry for records that define an elliptical arc by a bounding rectangle
 * plus a start point and an end point. parse reads the two points and then lets RectangleRecord
 * read the rectangle that follows them. createArc turns each point into an angle around the
 * rectangle's centre and produces an Arc2D for the subclass's chosen closure type.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.model.records.records2.RectangleRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcRecordBase extends RectangleRecord {

	Point startPoint;
	Point endPoint;

	public ArcRecordBase() {
		super();
	}

	protected ArcRecordBase(Rectangle bounds, Point start, Point end) {
		super(bounds);
		this.startPoint = start;
		this.endPoint = end;
	}

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The end point comes first, and each point stores y at offset and x at offset + 2; eight
		// bytes are consumed before the rectangle.
		this.endPoint = new Point(BinaryReader.readShort(data, offset + 2), BinaryReader.readShort(data, offset));
		offset += 4;
		this.startPoint = new Point(BinaryReader.readShort(data, offset + 2), BinaryReader.readShort(data, offset + 0));
		offset += 4;
		super.parse(data, offset, size);
	}

	protected final Arc2D.Float createArc(int arcDirection, int arcType) {
		float startAngle = angleOf(startPoint);
		float endAngle = angleOf(endPoint);
		// Direction 2 forces a non-positive sweep; any other value forces a non-negative one. For
		// example, start 350 and end 10 give 10 + 360 - 350 = 20 for the default direction.
		if (arcDirection == 2)
			endAngle = endAngle > startAngle ? endAngle - 360 : endAngle;
		else
			endAngle = endAngle < startAngle ? endAngle + 360 : endAngle;
		float arcAngle = endAngle - startAngle;
		// Equal angles are read as a full ellipse, so a near-zero sweep becomes 360.
		if (Math.abs(arcAngle) < 1e-5)
			arcAngle = 360;
		return new Arc2D.Float(bounds, startAngle, arcAngle, arcType);
	}

	private final float angleOf(Point point) {
		double centerX = bounds.getCenterX();
		double centerY = bounds.getCenterY();
		// Each offset is scaled by the other side's length, which normalises the ellipse to a
		// circle so that the angles follow Arc2D's bounds-relative convention. The sign flip
		// accounts for y growing downward, and negative results are shifted into 0 to 360.
		double vectorX = (point.x - centerX) * bounds.getHeight();
		double vectorY = (point.y - centerY) * bounds.getWidth();
		double length = Math.sqrt(vectorX * vectorX + vectorY * vectorY);
		float result = (float) (-Math.atan2(vectorY / length, vectorX / length) * 180 / Math.PI);
		return result < 0 ? 360 + result : result;
	}
}
