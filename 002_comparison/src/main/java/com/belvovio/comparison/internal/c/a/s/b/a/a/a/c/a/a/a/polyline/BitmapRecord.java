/*
 * Handles a record that carries an embedded bitmap. parse hands the record's bytes to a new
 * Bitmap, and render passes that bitmap to the renderer's drawString with the arguments 2, 0 and 0
 * before the base render runs.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.bmp.Bitmap;
import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;

import java.io.IOException;

public final class BitmapRecord extends BaseRecord {
	Bitmap bitmap;

	@Override
	public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
		// A fresh Bitmap is created on each parse, so parsing again replaces any earlier one.
		this.bitmap = new Bitmap();
		this.bitmap.parse(data, offset, size);
	}

	@Override
	public int getType() {
		return 2610;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The bitmap field is only set by parse, so calling render before parse passes null.
		renderer.drawString(metafile, bitmap, 2, 0F, 0F);
		super.render(renderer, metafile, currentDepth);
	}
}
