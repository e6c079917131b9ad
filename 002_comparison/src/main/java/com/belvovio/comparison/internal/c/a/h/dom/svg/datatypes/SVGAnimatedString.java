/*
 * Wraps a string base value and a ValueAnimation in the shared SVGAnimatedValue machinery. This
 * subclass adds only the typed copy hook that the base class calls during deep cloning.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

/**
 * Represents the animation of a particular string.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedString extends SVGAnimatedValue<String> {
	public SVGAnimatedString(String baseValue, ValueAnimation<String, String> animation) {
		super(baseValue, animation);
	}

	/**
	 * SVGAnimatedValue.deepClone() calls this hook. The same animation instance is handed to the
	 * copy, so the original and the clone share it.
	 */
	@Override
	public Object deepClone(String baseValue, ValueAnimation<String, String> animation) {
		return new SVGAnimatedString(baseValue, animation);
	}
}
