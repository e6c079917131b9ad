/*
 * Reads two signed 16-bit values: an object selector, then an index. On render it looks up a
 * region by the index, fills it with the selected object active, and restores the renderer state
 * afterwards.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.font.settings.WmfRegion;

import java.io.IOException;

public final class MetafileBlitRecord extends BaseRecord {
	short formatRasterOperation;
	short imageIndex;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		this.formatRasterOperation = BinaryReader.readShort(data, offset);
		offset += 2;
		// Nothing past these four bytes is read; the size argument is unused.
		this.imageIndex = BinaryReader.readShort(data, offset);
		offset += 2;
	}

	@Override
	public int getType() {
		return 552;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// A missing entry stops rendering with WmfException before any state is saved, so no
		// restore is needed on that path.
		WmfRegion font = renderer.getFont(this.imageIndex);
		if (font == null)
			throw new WmfException("MetafileImage broken.");
		// save and restore(~0) bracket selectObject, so the object chosen here does not stay
		// selected for later records.
		renderer.save();
		renderer.selectObject(this.formatRasterOperation);
		renderer.fillShape(font);
		renderer.restore(~0);
		super.render(renderer, metafile, currentDepth);
	}
}
