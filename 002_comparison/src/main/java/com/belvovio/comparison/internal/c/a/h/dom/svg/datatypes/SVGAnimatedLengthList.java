/*
 * Binds the animated-value base to SVGLengthList, so a whole list of lengths forms one base value
 * with a single animation.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedLengthList extends SVGAnimatedValue<SVGLengthList> {

    public SVGAnimatedLengthList(SVGLengthList baseVal, ValueAnimation<SVGLengthList, SVGLengthList> animation) {
        super(baseVal, animation);
    }

    /**
     * Builds a new SVGAnimatedLengthList from the supplied list and animation, which keeps the
     * concrete type.
     */
    @Override
    public Object deepClone(SVGLengthList baseVal, ValueAnimation<SVGLengthList, SVGLengthList> animation) {
        return new SVGAnimatedLengthList(baseVal, animation);
    }
}
