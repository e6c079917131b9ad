/*
 * Shared parsing for records that hold one list of points. parse reads an unsigned count followed
 * by that many short-coordinate points, and subclasses render the resulting array.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;

import java.awt.Point;
import java.io.IOException;

public abstract class PointsRecordBase extends BaseRecord {
	protected Point[] points;

	protected PointsRecordBase() {
		super();
	}

	protected PointsRecordBase(Point[] points) {
		this.points = points;
	}

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The count is unsigned, so it ranges from 0 to 65535; a count of 0 yields an empty array.
		int numberOfPoints = BinaryReader.readUnsignedShort(data, offset);
		offset += 2;
		// Long arithmetic keeps the check from overflowing. The limit is the whole array, not
		// size. For example, 3 points from offset 10 need bytes up to 22.
		if ((long) offset + (long) numberOfPoints * 4 > data.length)
			throw new WmfException("Polygon record broken.");
		this.points = new Point[numberOfPoints];
		for (int i = 0; i < numberOfPoints; i++, offset += 4)
			this.points[i] = BinaryReader.readShortPoint(data, offset);
	}
}
