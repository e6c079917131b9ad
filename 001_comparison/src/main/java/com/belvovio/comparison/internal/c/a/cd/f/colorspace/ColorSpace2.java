/*
 * Contract for a color space that holds PostScript component values, reports how many it takes and
 * their defaults, and turns the current values into a Color2 and a Border.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorspace;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Border;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;

public interface ColorSpace2 {
	Color2 toRgb();

	Border toColorObject();

	String getName();

	PostScriptObject[] getDefaultComponents();

	int getComponentCount();

	PostScriptObject[] getComponents();

	/**
	 * DeviceRgbColorSpace, the implementation shown, rejects a null array and any array whose
	 * length differs from getComponentCount.
	 */
	void setComponents(PostScriptObject... components);
}
