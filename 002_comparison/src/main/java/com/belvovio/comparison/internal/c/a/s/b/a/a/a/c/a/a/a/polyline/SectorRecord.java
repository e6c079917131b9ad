/*
 * Fills the region enclosed by an arc and the straight line between its ends. It uses the bounds
 * and endpoints from ArcRecordBase and outlines the shape only when the renderer reports a colour
 * change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.geom.Arc2D;

public final class SectorRecord extends ArcRecordBase {
	public SectorRecord() {
		super();
	}

	@Override
	public int getType() {
		return 2096;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// Arc2D.CHORD closes the arc with a single segment between its two endpoints.
		Arc2D.Float arc = createArc(renderer.getState().getArcDirection(), Arc2D.CHORD);
		renderer.fillShape(arc);
		if (renderer.isColorChanged())
			renderer.addShape(arc);
		super.render(renderer, metafile, currentDepth);
	}
}
