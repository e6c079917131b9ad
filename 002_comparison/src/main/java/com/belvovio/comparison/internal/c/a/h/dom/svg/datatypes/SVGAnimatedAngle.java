/*
 * Binds the generic animated-value base to SVGAngle and passes the base value and its animation
 * straight to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedAngle extends SVGAnimatedValue<SVGAngle> {

    public SVGAnimatedAngle(SVGAngle baseVal, ValueAnimation<SVGAngle, SVGAngle> animation) {
        super(baseVal, animation);
    }

    /**
     * Returns a new SVGAnimatedAngle rather than the base type, so a clone keeps this concrete
     * class.
     */
    @Override
    public Object deepClone(SVGAngle baseVal, ValueAnimation<SVGAngle, SVGAngle> animation) {
        return new SVGAnimatedAngle(baseVal, animation);
    }
}
