/*
 * Binds the animated-value base to Float, so numeric attributes are held as boxed single-precision
 * values along with their animation.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedNumber extends SVGAnimatedValue<Float> {

    public SVGAnimatedNumber(Float baseVal, ValueAnimation<Float, Float> animation) {
        super(baseVal, animation);
    }

    /**
     * Builds a new SVGAnimatedNumber from the given parts, so a clone keeps this concrete class.
     */
    @Override
    public Object deepClone(Float baseVal, ValueAnimation<Float, Float> animation) {
        return new SVGAnimatedNumber(baseVal, animation);
    }
}
