/*
 * Keeps a fixed set of twelve lowercase system color names in a StringCollection built once at
 * class initialization; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.compat.net.system.types.StringCollection;

public final class GraphicsBase
{
	private static final StringCollection systemColorNames;
	
	private GraphicsBase() { }
	
	static
	{
		systemColorNames = new StringCollection("buttonface", "threedface", "buttonhighlight", "threedlightshadow", "buttonshadow", "captiontext", "threeddarkshadow", "threedhighlight", "background", "buttontext", "infobackground", "lightgrey");
	}
}
