/*
 * Holds a point list parsed by PointsRecordBase or given to the constructor, and renders it as an
 * open connected line through the renderer's polyline before the base render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Point;

public final class PolylineRecord extends PointsRecordBase {
	public PolylineRecord() {
		super();
	}

	public PolylineRecord(Point[] points) {
		super(points);
	}

	@Override
	public int getType() {
		return 805;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// Unlike PolygonRecord, nothing is filled; only the line path is drawn.
		renderer.polyline(this.points);
		super.render(renderer, metafile, currentDepth);
	}
}
