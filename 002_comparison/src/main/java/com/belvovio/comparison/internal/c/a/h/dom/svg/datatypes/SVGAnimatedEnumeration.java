/*
 * Binds the animated-value base to Integer, so enumeration values are held as boxed integer codes
 * along with their animation.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedEnumeration extends SVGAnimatedValue<Integer> {

    public SVGAnimatedEnumeration(Integer baseVal, ValueAnimation<Integer, Integer> animation) {
        super(baseVal, animation);
    }

    /**
     * Builds a new SVGAnimatedEnumeration from the given parts, so a clone keeps this concrete
     * class.
     */
    @Override
    public Object deepClone(Integer baseVal, ValueAnimation<Integer, Integer> animation) {
        return new SVGAnimatedEnumeration(baseVal, animation);
    }
}
