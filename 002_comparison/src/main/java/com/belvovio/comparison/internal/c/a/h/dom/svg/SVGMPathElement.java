/*
 * Exposes an SVG element whose only attribute state is one href wrapper. The getter forwards to
 * that wrapper's value and casts it, and the constructor just hands the name and owning document
 * to SVGElement.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.AttributeProperty;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGMPathElement extends SVGElement implements ISVGURIReference {
    /**
     * Built with the name "href" together with "xlink:href", so both spellings go to this one
     * wrapper. The null argument is passed through as is.
     */
    private final AttributeProperty href = new AttributeProperty(this, "href", null, "xlink:href");

    public SVGMPathElement(final QualifiedName name, Document doc) {
        super(name, doc);
    }

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) href.getValue();
    }
}
