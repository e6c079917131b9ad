/*
 * Draws a plain rectangle using the bounds parsed by the shared RectangleRecord base. The
 * rectangle is always filled and is outlined only when the renderer reports a colour change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Rectangle;

/**
 * The superclass is named in full because this class shares its simple name.
 */
public final class RectangleRecord extends com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.model.records.records2.RectangleRecord {
	public RectangleRecord() {
		super();
	}

	public RectangleRecord(Rectangle bounds) {
		super(bounds);
	}

	@Override
	public int getType() {
		return 1051;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The bounds object itself is passed as the shape for both fill and outline.
		renderer.fillShape(this.bounds);
		if (renderer.isColorChanged())
			renderer.addShape(this.bounds);
		super.render(renderer, metafile, currentDepth);
	}
}
