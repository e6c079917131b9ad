package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.raster.ColorPalette;

/**
 * canRead tells whether this factory handles the data at the reader. createBlock builds that
 * block, given the image-wide palette.
 */
public interface GifBlockFactory {
	/** 
	 Determines whether supplied reader is able to read a block with this factory.
	 
	 @param reader The reader to get data from.
	 @return <c>True</c> if block can be read; otherwise, <c>false</c>.
	*/
	boolean canRead(OffsetStream reader);
	
	/** 
	 Creates a block by specified reader.
	 
	 @param reader The reader to get data from.
	 @return GIF block object.
	*/
	GifBlock createBlock(OffsetStream reader, ColorPalette globalPalette);
}
