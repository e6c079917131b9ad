/*
 * Exposes the azimuth and elevation of an feDistantLight element, the light source used inside
 * lighting primitives such as feDiffuseLighting, as animated numbers read through two getters.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;

/**
 * The interface corresponds to the &lt;feDistantLight&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEDistantLightElement extends SVGElement {

    /**
     * Neither number is given a default string. The class does not implement
     * ISVGFilterPrimitiveStandardAttributes, since a light source has no subregion or result of
     * its own.
     */
    private final NumberAttribute azimuth = new NumberAttribute(this, "azimuth");
    private final NumberAttribute elevation = new NumberAttribute(this, "elevation");

    public SVGFEDistantLightElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getAzimuth() {
        return (SVGAnimatedNumber) azimuth.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getElevation() {
        return (SVGAnimatedNumber) elevation.getValue();
    }
}
