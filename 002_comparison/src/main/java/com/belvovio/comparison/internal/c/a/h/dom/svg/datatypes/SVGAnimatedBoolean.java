/*
 * Binds the animated-value base to Boolean, but the constructor takes a primitive boolean, so the
 * base value is autoboxed.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.animation.ValueAnimation;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimatedBoolean extends SVGAnimatedValue<Boolean> {

    public SVGAnimatedBoolean(boolean baseVal, ValueAnimation<Boolean, Boolean> animation) {
        super(baseVal, animation);
    }

    /**
     * The Boolean argument is unboxed when passed to the constructor, so passing null throws
     * NullPointerException.
     */
    @Override
    public Object deepClone(Boolean baseVal, ValueAnimation<Boolean, Boolean> animation) {
        return new SVGAnimatedBoolean(baseVal, animation);
    }
}
