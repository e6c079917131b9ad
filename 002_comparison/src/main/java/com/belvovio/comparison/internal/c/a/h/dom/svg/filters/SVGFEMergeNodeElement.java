/*
 * Models a merge-node element whose one attribute, in, is read through getIn1 as an animated
 * string; unlike its sibling primitives it neither implements
 * ISVGFilterPrimitiveStandardAttributes nor declares region or result attributes.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFEMergeNodeElement extends SVGElement {
    private final AttributeProperty in = new AttributeProperty(this, "in");

    public SVGFEMergeNodeElement(QualifiedName qname, Document owner) {
        super(qname, owner);
    }

    /**
     * The DOM-facing name getIn1 differs from the markup name "in" bound in the field, the same
     * pairing the other primitives with an input use.
     */
    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) this.in.getValue();
    }
}
