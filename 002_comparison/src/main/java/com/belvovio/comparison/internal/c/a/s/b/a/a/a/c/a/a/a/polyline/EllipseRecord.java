/*
 * Draws an ellipse inscribed in the parsed bounds. The ellipse is always filled and is
 * additionally outlined when the renderer reports a colour change, then the base render continues.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.model.records.records2.RectangleRecord;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectangleRecord {

	public EllipseRecord(Rectangle bounds) {
		super(bounds);
	}

	public EllipseRecord() {
		super();
	}

	@Override
	public int getType() {
		return 1048;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// For example, bounds at 10,20 with size 40 by 30 give an ellipse centred at 30,35.
		Ellipse2D.Float ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
		renderer.fillShape(ellipse);
		// The outline step is skipped when the colour has not changed; the fill above always
		// happens.
		if (renderer.isColorChanged())
			renderer.addShape(ellipse);
		super.render(renderer, metafile, currentDepth);
	}
}
