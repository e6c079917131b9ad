/*
 * Wraps an SVGTransformList base value and its ValueAnimation in the SVGAnimatedValue machinery.
 * This subclass supplies only the constructor and the typed copy hook that the base class uses
 * when cloning.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

/**
 * Represents the animation of a particular transformation list.
 * 
 * @see SVGTransformList
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedTransformList extends SVGAnimatedValue<SVGTransformList> {
	public SVGAnimatedTransformList(SVGTransformList baseValue, ValueAnimation<SVGTransformList, SVGTransformList> animation) {
		super(baseValue, animation);
	}

	/**
	 * By the time this runs, the base value has already been deep-copied if it is ICloneable or an
	 * SVGValueType. The animation is passed through as the same object.
	 */
	@Override
	public Object deepClone(SVGTransformList baseValue, ValueAnimation<SVGTransformList, SVGTransformList> animation) {
		return new SVGAnimatedTransformList(baseValue, animation);
	}
}
