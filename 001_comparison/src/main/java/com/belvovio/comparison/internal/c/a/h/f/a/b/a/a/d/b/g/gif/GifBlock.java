package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.io.Stream;

/**
 * Represents a GIF block.
 */
public interface GifBlock
{

	/**
	 * Writes this block.
	 *
	 * @param stream The stream.
	 */
	void writeBlock(Stream stream);
}
