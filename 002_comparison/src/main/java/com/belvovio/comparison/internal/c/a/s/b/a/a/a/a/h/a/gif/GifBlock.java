package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif;

import com.belvovio.comparison.internal.vendor.library.core.runtime.system.io.InputOutputStream;

/**
 * A block writes all of its own bytes. GifImage writes blocks in list order.
 */
public interface GifBlock {
	/** 
	 Saves GIF block into the stream.
	 
	 @param stream The stream to write to.
	*/
	void write(InputOutputStream stream);
}
