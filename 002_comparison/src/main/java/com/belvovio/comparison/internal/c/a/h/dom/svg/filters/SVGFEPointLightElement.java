/*
 * Models a point-light element holding three numeric coordinates, x, y and z, each bound to this
 * element and returned as an animated number. Unlike the filter primitives it implements no shared
 * interface. Its getX and getY are therefore plain @DOMNameAttribute methods returning numbers,
 * not the SVGAnimatedLength values of the region getters.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.NumberAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFEPointLightElement extends SVGElement {
    /**
     * None of the three coordinate wrappers gets a default string.
     */
    private final NumberAttribute x = new NumberAttribute(this, "x");
    private final NumberAttribute y = new NumberAttribute(this, "y");
    private final NumberAttribute z = new NumberAttribute(this, "z");

    public SVGFEPointLightElement(QualifiedName qname, Document owner) {
        super(qname, owner);
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getX() {
        return (SVGAnimatedNumber) this.x.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getY() {
        return (SVGAnimatedNumber) this.y.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getZ() {
        return (SVGAnimatedNumber) this.z.getValue();
    }
}
