/*
 * Builds an image from a stream through ContentReader.buildHeader while holding the stream's sync
 * root, and tags it from the options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.encoding.ContentReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.pages.PageContext;

public class SyncLoader implements LineProps {
	@Override
	public Image load(BinaryStream stream, DocumentNode options) {
		synchronized (stream.getSyncRoot()) {
			ContentReader imageServices = new ContentReader(stream);
			// The result is cast to PageContext, so a buildHeader result of any other type fails
			// here with a ClassCastException.
			PageContext svgImage = (PageContext) imageServices.buildHeader();
			// Tagging happens inside the lock, before the image is returned.
			if (options != null && options.getTag() != null) {
				svgImage.setTag(options.getTag());
			}
			return svgImage;
		}
	}
}
