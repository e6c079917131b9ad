package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.core.api.cad.CellRange;
import com.belvovio.comparison.internal.core.api.cad.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

/**
 * writeTo only forwards to renderContent. Subclasses put their drawing in renderContent, and both
 * entry points give the same result.
 */
public abstract class RenderBase implements ObjectWriter {
	@Override
	public void writeTo(final CellRange context, InputSource2 stream, final ExportOptionsBase options,
			final Rectangle2 bounds) {
		renderContent(context, stream, options, bounds);
	}

	/**
	 * 
	 * @param context
	 *            The settings of the page being rendered
	 * @param stream
	 *            The stream to which image data should be written.
	 * @param options
	 *            Options for the output file.
	 * @param bounds
	 *            Bounds of rendering area.
	 */
	public abstract void renderContent(CellRange context, InputSource2 stream, ExportOptionsBase options,
			Rectangle2 bounds);
}
