/*
 * Binds the animated-value base to Long, so integer attributes are held as 64-bit values along
 * with their animation.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedInteger extends SVGAnimatedValue<Long> {

    public SVGAnimatedInteger(Long baseVal, ValueAnimation<Long, Long> animation) {
        super(baseVal, animation);
    }

    /**
     * Builds a new SVGAnimatedInteger from the given base value and animation, which keeps the
     * concrete type.
     */
    @Override
    public Object deepClone(Long baseVal, ValueAnimation<Long, Long> animation) {
        return new SVGAnimatedInteger(baseVal, animation);
    }
}
