/*
 * Holds a raster-operation value and a rectangle, and on render passes them to the renderer's
 * drawRaster, with the rectangle used for both area arguments, before the base render.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;

import java.awt.Rectangle;
import java.io.IOException;

public final class TextRecord extends BaseRecord {
	Rectangle bounds;
	int rasterOperation;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// The operation is a four-byte value read before the rectangle.
		this.rasterOperation = BinaryReader.readInt(data, offset);
		offset += 4;
		// The rectangle fields are stored in reverse: x at offset + 6, y at + 4, width at + 2 and
		// height at + 0.
		this.bounds = new Rectangle(BinaryReader.readShort(data, offset + 6), BinaryReader.readShort(data, offset + 4),
				BinaryReader.readShort(data, offset + 2), BinaryReader.readShort(data, offset + 0));
	}

	@Override
	public int getType() {
		return 1565;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The second argument is always null here.
		renderer.drawRaster(this.rasterOperation, null, this.bounds, this.bounds);
		super.render(renderer, metafile, currentDepth);
	}
}
