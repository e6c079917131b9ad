/*
 * Binds the animated-value base to SVGRect and passes the base rectangle and its animation
 * straight to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedRect extends SVGAnimatedValue<SVGRect> {

    public SVGAnimatedRect(SVGRect baseVal, ValueAnimation<SVGRect, SVGRect> animation) {
        super(baseVal, animation);
    }

    /**
     * Returns a new SVGAnimatedRect rather than the base type, so a clone keeps this concrete
     * class.
     */
    @Override
    public Object deepClone(SVGRect baseVal, ValueAnimation<SVGRect, SVGRect> animation) {
        return new SVGAnimatedRect(baseVal, animation);
    }
}
