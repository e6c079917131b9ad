/*
 * Binds the animated-value base to SVGLength and passes the base value and its animation straight
 * to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedLength extends SVGAnimatedValue<SVGLength> {

    public SVGAnimatedLength(SVGLength baseVal, ValueAnimation<SVGLength, SVGLength> animation) {
        super(baseVal, animation);
    }

    /**
     * Returns a new SVGAnimatedLength rather than the base type, so a clone keeps this concrete
     * class.
     */
    @Override
    public Object deepClone(SVGLength baseVal, ValueAnimation<SVGLength, SVGLength> animation) {
        return new SVGAnimatedLength(baseVal, animation);
    }
}
