/*
 * Exposes a component transfer function element's attributes as animated DOM values. The
 * constructor builds one property helper per attribute and ties it to this element, passing the
 * attribute name and an optional default string. Each getter returns its helper's getValue()
 * result, cast to the animated type that callers of that property expect.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.comparison.internal.c.a.h.internal.enumerations.EnumerationPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.NumberAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.NumberListPropertyMaker;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGComponentTransferFunctionElement extends SVGElement {

    private final EnumerationPropertyMaker type;
    private final NumberListPropertyMaker tableValues;
    private final NumberAttribute slope;
    private final NumberAttribute intercept;
    private final NumberAttribute amplitude;
    private final NumberAttribute exponent;
    private final NumberAttribute offset;

    public SVGComponentTransferFunctionElement(QualifiedName name, Document doc) {
        super(name, doc);
        // The type helper gets only the owning element, with no attribute name or default passed
        // here, unlike every other helper in this constructor.
        this.type = new EnumerationPropertyMaker(this);
        this.tableValues = new NumberListPropertyMaker(this, "tableValues");
        // Slope, amplitude and exponent default to "1", while intercept and offset are built
        // without a default argument.
        this.slope = new NumberAttribute(this, "slope", "1");
        this.intercept = new NumberAttribute(this, "intercept");
        this.amplitude = new NumberAttribute(this, "amplitude", "1");
        this.exponent = new NumberAttribute(this, "exponent", "1");
        this.offset = new NumberAttribute(this, "offset");
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getType() {
        // The cast assumes the helper's getValue() returns an SVGAnimatedEnumeration, and any
        // other type would throw ClassCastException here; the same holds for each getter below and
        // its own target type.
        return (SVGAnimatedEnumeration) this.type.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumberList getTableValues() {
        return (SVGAnimatedNumberList) this.tableValues.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getSlope() {
        return (SVGAnimatedNumber) this.slope.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getIntercept() {
        return (SVGAnimatedNumber) this.intercept.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getAmplitude() {
        return (SVGAnimatedNumber) this.amplitude.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getExponent() {
        return (SVGAnimatedNumber) this.exponent.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getOffset() {
        return (SVGAnimatedNumber) this.offset.getValue();
    }
}
