/*
 * Holds a single point parsed by PointRecord and, on render, passes its coordinates to the
 * renderer's lineTo before the base render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.PointRecord;

public final class MoveToRecord extends PointRecord {

	public MoveToRecord(int x, int y) {
		super(x, y);
	}

	public MoveToRecord() {
		super();
	}

	@Override
	public int getType() {
		return 531;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// location is the point that PointRecord stores, from the constructor or from parsing.
		renderer.lineTo(this.location.x, this.location.y);
		super.render(renderer, metafile, currentDepth);
	}
}
