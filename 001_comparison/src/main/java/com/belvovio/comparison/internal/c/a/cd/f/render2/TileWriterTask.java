/*
 * On execute, builds rendering settings from the output and the tile dimensions, then attaches a
 * stripe sink for one channel, sized by that channel's scaled width.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.buffers.ByteBuffer2;

public class TileWriterTask extends TileTaskBase {
	private final ByteBuffer2 source;
	private final int sourceOffset;
	private final TileParams params;
	private final int channel;

	public TileWriterTask(int channel, ByteBuffer2 source, int sourceOffset, TileParams params) {
		this.channel = channel;
		this.source = source;
		this.sourceOffset = sourceOffset;
		this.params = params;
	}

	@Override
	public void execute(TileOutput output) {
		RenderingSettings settings = createSettings(output, params, params.getDimensions());
		StripeSink sink = createStripeSink(channel, source, sourceOffset, params, params.getScaledX()[channel]);
		settings.attachSink(channel, sink);
	}
}
