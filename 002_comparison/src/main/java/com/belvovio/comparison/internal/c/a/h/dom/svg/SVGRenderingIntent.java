/*
 * Registers an enum-like type with the Enum registry, with Integer as the underlying type. The
 * type has six named rendering-intent constants numbered 0 through 5, starting with the unknown
 * value.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.ms.System.Enum;

@DOMObjectAttribute
@DOMNameAttribute
public final class SVGRenderingIntent extends Enum {

	static {
		// The static block runs once when the class loads, so the constants exist before any
		// lookup.
		Enum.register(new SimpleEnum(SVGRenderingIntent.class, Integer.class){
			{ 
				addConstant("RENDERING_INTENT_UNKNOWN", 0L); 
				addConstant("RENDERING_INTENT_AUTO", 1L); 
				addConstant("RENDERING_INTENT_PERCEPTUAL", 2L); 
				addConstant("RENDERING_INTENT_RELATIVE_COLORIMETRIC", 3L); 
				addConstant("RENDERING_INTENT_SATURATION", 4L); 
				addConstant("RENDERING_INTENT_ABSOLUTE_COLORIMETRIC", 5L); 
			}
		});
	}
	/**
	 * Private constructor: the values exist only as registered constants.
	 */
	private SVGRenderingIntent(){}
}
