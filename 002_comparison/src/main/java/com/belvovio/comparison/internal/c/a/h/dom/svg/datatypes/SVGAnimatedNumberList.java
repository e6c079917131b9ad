/*
 * Binds the animated-value base to SVGNumberList, so a whole list of numbers forms one base value
 * with a single animation.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedNumberList extends SVGAnimatedValue<SVGNumberList> {
    public SVGAnimatedNumberList(SVGNumberList baseVal, ValueAnimation<SVGNumberList, SVGNumberList> animation) {
        super(baseVal, animation);
    }

    /**
     * Builds a new SVGAnimatedNumberList from the supplied list and animation, which keeps the
     * concrete type.
     */
    @Override
    public Object deepClone(SVGNumberList baseVal, ValueAnimation<SVGNumberList, SVGNumberList> animation) {
        return new SVGAnimatedNumberList(baseVal, animation);
    }
}
