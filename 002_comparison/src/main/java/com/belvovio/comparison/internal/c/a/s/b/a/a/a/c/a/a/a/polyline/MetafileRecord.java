/*
 * Fills a region that the renderer stores by index. The index is the single word that WordRecord
 * parses into value. A missing region raises WmfException; otherwise the region is filled and the
 * base render continues.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.thirdparty.imaging.shaded.drawing.vector.formats.metafiles.wmf.core.render.Renderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.WordRecord;
import com.belvovio.comparison.internal.font.settings.WmfRegion;

public final class MetafileRecord extends WordRecord {
	public MetafileRecord(int imageIndex) {
		super(imageIndex);
	}

	public MetafileRecord() {
		super();
	}

	@Override
	public int getType() {
		return 299;
	}

	@Override
	public void render(Renderer renderer, Metafile metafile, int currentDepth) throws WmfException {
		// The lookup happens at render time, so the region must already be registered with the
		// renderer when this record is rendered.
		WmfRegion region = renderer.getFont(this.value);
		if (region == null)
			throw new WmfException("MetafileImage broken.");
		renderer.fillShape(region);
		super.render(renderer, metafile, currentDepth);
	}
}
