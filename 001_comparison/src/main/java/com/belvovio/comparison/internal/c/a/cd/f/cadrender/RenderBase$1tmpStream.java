/*
 * Forwards each incoming stream to the outer renderer's writeTo, along with the stored range,
 * export options and bounds. The outer field must be set before handle runs, because handle
 * dereferences it directly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.core.api.cad.CellRange;
import com.belvovio.comparison.internal.core.api.cad.Rectangle2;
import com.belvovio.comparison.internal.core.api.cad.engine.streams.StreamHandler;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

class RenderBase$1tmpStream extends StreamHandler {
	private CellRange context;
	
	private ExportOptionsBase options;
	
	Rectangle2 bounds;
	
	RenderBase outer;

	@Override
	public void handle(InputSource2 stream)
	{
		outer.writeTo(context, stream, options, bounds);
	}
}
