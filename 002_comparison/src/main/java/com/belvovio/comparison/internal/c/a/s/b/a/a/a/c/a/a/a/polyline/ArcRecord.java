/*
 * Draws an open elliptical arc. It reuses the bounds and endpoints that ArcRecordBase parsed,
 * sweeps in the renderer's current arc direction, and hands the result to addShape as an outline
 * before continuing with the base render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ArcRecord extends ArcRecordBase {
	public ArcRecord(Rectangle bounds, Point start, Point end) {
		super(bounds, start, end);
	}

	public ArcRecord() {
		super();
	}

	@Override
	public int getType() {
		return 2071;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The arc is only outlined here, never filled, unlike the chord and ellipse records.
		renderer.addShape(createArc(renderer.getState().getArcDirection(), Arc2D.OPEN));
		super.render(renderer, metafile, currentDepth);
	}
}
