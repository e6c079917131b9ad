/*
 * Parses several polygons stored as a count, then one point count per polygon, then all points
 * back to back. The nested array is filled in that order and passed whole to the renderer's
 * fillPolygons. Any negative count or any read that would run past the data raises WmfException
 * before points are read.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;

import java.awt.Point;
import java.io.IOException;

public final class PolyPolygonRecord extends BaseRecord {
	Point[][] polygons;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The polygon count is signed, so values above 32767 read as negative and are rejected.
		int numberOfPolygons = BinaryReader.readShort(data, offset);
		offset += 2;
		// Each per-polygon count takes 2 bytes, so n polygons need 2n bytes after the first count.
		if (numberOfPolygons < 0 || (long) offset + (long) numberOfPolygons * 2 > data.length)
			throw new WmfException("PolyPolygon record broken.");
		this.polygons = new Point[numberOfPolygons][];
		long totalNumberOfPoints = 0;
		for (int polygonIndex = 0; polygonIndex < numberOfPolygons; polygonIndex++) {
			short numberOfPoints = BinaryReader.readShort(data, offset);
			offset += 2;
			if (numberOfPoints < 0)
				throw new WmfException("PolyPolygon record broken.");
			// The running total is a long, so summing many counts up to 32767 cannot overflow.
			totalNumberOfPoints += numberOfPoints;
			// This is checked after every count so that an oversized count fails before its array
			// is allocated.
			if ((long) offset + totalNumberOfPoints * 4 > data.length)
				throw new WmfException("PolyPolygon record broken.");
			this.polygons[polygonIndex] = new Point[numberOfPoints];
		}
		// This repeats the check once offset is past all counts. For example, 2 polygons of 3 and
		// 4 points at offset 2 need 2 + 4 + 28 = 34 bytes.
		if ((long) offset + totalNumberOfPoints * 4 > data.length)
			throw new WmfException("PolyPolygon record broken.");
		// The points follow the counts in polygon order, 4 bytes each.
		for (int polygonIndex = 0; polygonIndex < this.polygons.length; polygonIndex++) {
			for (int pointIndex = 0; pointIndex < this.polygons[polygonIndex].length; pointIndex++, offset += 4)
				this.polygons[polygonIndex][pointIndex] = BinaryReader.readShortPoint(data, offset);
		}
	}

	@Override
	public int getType() {
		return 1336;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		renderer.fillPolygons(this.polygons);
		super.render(renderer, metafile, currentDepth);
	}
}
