/*
 * Keeps one private static IdSet built from three int arrays, only the first of which is
 * non-empty.
 */
package com.belvovio.comparison.internal.layout5;

class ColorPaletteHolder
{
    private static final IdSet palette = new IdSet(
		 new int[]{ 
		 				255853180, 255853182, 255853181
		 			}, 
		 new int[]{ 
		 			}, 
		 new int[]{ 
					} 
	);
}
