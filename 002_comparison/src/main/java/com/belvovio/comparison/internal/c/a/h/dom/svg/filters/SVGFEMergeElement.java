/*
 * Models a merge filter-primitive element as a DOM object that holds only the five standard
 * filter-primitive attributes required by ISVGFilterPrimitiveStandardAttributes. Each attribute is
 * a wrapper field bound to this element at construction. Each getter casts the wrapper's current
 * value to the animated type the interface promises. No input attribute is declared here;
 * SVGFEMergeNodeElement carries an in attribute of its own.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.LengthAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFEMergeElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * The region attributes x and y get the default string "0%", and width and height get "100%",
     * matching the filter primitive subregion defaults of the SVG standard; result has no default.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");

    public SVGFEMergeElement(QualifiedName qname, Document owner) {
        super(qname, owner);
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.x.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.y.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.width.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.height.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) this.result.getValue();
    }
}
