/*
 * Holds a point list parsed by PointsRecordBase or given to the constructor, and renders it as one
 * filled polygon through fillPolygon before the base render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Point;

public final class PolygonRecord extends PointsRecordBase {
	public PolygonRecord() {
		super();
	}

	public PolygonRecord(Point[] points) {
		super(points);
	}

	@Override
	public int getType() {
		return 804;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The array is passed as is; an empty list is still handed to the renderer.
		renderer.fillPolygon(this.points);
		super.render(renderer, metafile, currentDepth);
	}
}
