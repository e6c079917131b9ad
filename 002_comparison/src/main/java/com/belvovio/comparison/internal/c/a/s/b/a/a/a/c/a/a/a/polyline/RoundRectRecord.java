/*
 * Draws a rectangle with rounded corners. parse reads the corner height and width, and the shared
 * base then reads the rectangle that follows them. render builds a RoundRectangle2D, always fills
 * it, and outlines it only on a colour change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.model.records.records2.RectangleRecord;

import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends RectangleRecord {
	short height;
	short width;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The corner height comes before the width, taking four bytes in total before the
		// rectangle.
		this.height = BinaryReader.readShort(data, offset);
		offset += 2;
		this.width = BinaryReader.readShort(data, offset);
		offset += 2;
		super.parse(data, offset, size);
	}

	@Override
	public int getType() {
		return 1564;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// RoundRectangle2D takes the corner width then height as its last two arguments, reversing
		// the stored order. For example, corners 8 wide and 4 high round each corner over 8 by 4
		// units.
		RoundRectangle2D.Float rect = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, this.width, this.height);
		renderer.fillShape(rect);
		if (renderer.isColorChanged())
			renderer.addShape(rect);
		super.render(renderer, metafile, currentDepth);
	}
}
