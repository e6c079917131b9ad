/*
 * Fills a closed arc. render builds an Arc2D of type PIE from the inherited bounds and endpoints.
 * The arc is always filled and is added as an outline only when the renderer reports a colour
 * change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

public final class ChordRecord extends ArcRecordBase {
	public ChordRecord(Rectangle bounds, Point start, Point end) {
		super(bounds, start, end);
	}

	public ChordRecord() {
		super();
	}

	@Override
	public int getType() {
		return 2074;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The sweep direction comes from the renderer state at render time, not from parsed data.
		Arc2D.Float arc = createArc(renderer.getState().getArcDirection(), Arc2D.PIE);
		renderer.fillShape(arc);
		// The fill and the outline share the same arc object.
		if (renderer.isColorChanged())
			renderer.addShape(arc);
		super.render(renderer, metafile, currentDepth);
	}
}
