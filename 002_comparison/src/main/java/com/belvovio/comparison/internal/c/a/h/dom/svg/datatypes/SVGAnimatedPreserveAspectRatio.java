/*
 * Binds the animated-value base to SVGPreserveAspectRatio and passes both the base value and its
 * animation, each typed on that same class, straight to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedPreserveAspectRatio extends SVGAnimatedValue<SVGPreserveAspectRatio> {

    public SVGAnimatedPreserveAspectRatio(SVGPreserveAspectRatio baseVal, ValueAnimation<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animation) {
        super(baseVal, animation);
    }

    /**
     * Returns a new SVGAnimatedPreserveAspectRatio built from the given base value and animation,
     * so a clone keeps this concrete class rather than the generic base.
     */
    @Override
    public Object deepClone(SVGPreserveAspectRatio baseVal, ValueAnimation<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animation) {
        return new SVGAnimatedPreserveAspectRatio(baseVal, animation);
    }
}
