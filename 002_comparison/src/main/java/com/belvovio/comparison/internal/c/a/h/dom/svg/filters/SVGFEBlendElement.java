/*
 * Exposes the attributes of an SVG blend filter primitive as animated DOM values. The constructor
 * creates one final property maker per attribute, each bound to this element. Every getter asks
 * its maker for the current value and casts it to the animated type the getter declares. The
 * element keeps no attribute values itself; all of its state lives in the makers, which are set
 * once during construction.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.ModePropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.EnumPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEBlendElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes{


    /**
     * Makers for the filter region; x and y are created with "0%" and width and height with "100%"
     * as the string after the attribute name.
     */
    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final LengthAttribute widthPropertyMaker;
    private final LengthAttribute heightPropertyMaker;
    private final AttributeProperty resultPropertyMaker;
    /**
     * The two input makers read separate attributes: getIn1 maps to "in", not "in1", while getIn2
     * maps to "in2".
     */
    private final AttributeProperty in1PropertyMaker;
    private final AttributeProperty in2PropertyMaker;
    private final EnumPropertyMaker modePropertyMaker;

    public SVGFEBlendElement(QualifiedName qualifiedName, Document owner)
    {
        // Java requires super to run first, so the base element is built before any maker is
        // handed this.
        super(qualifiedName, owner);
        xPropertyMaker = new LengthAttribute(this, "x", "0%");
        yPropertyMaker = new LengthAttribute(this, "y", "0%");
        widthPropertyMaker = new LengthAttribute(this, "width", "100%");
        heightPropertyMaker = new LengthAttribute(this, "height", "100%");
        resultPropertyMaker = new AttributeProperty(this, "result");
        in1PropertyMaker = new AttributeProperty(this, "in");
        in2PropertyMaker = new AttributeProperty(this, "in2");
        // Stored under the EnumPropertyMaker type; unlike the other makers, it gets no attribute
        // name or default string from this class.
        modePropertyMaker = new ModePropertyMaker(this);
    }

    /**
     * Corresponds to attribute <code>x</code> on the given element.
     */
    @Override
    public SVGAnimatedLength getX()
    {
        // The cast is checked only at run time, so if the maker returns anything but an
        // SVGAnimatedLength, this throws ClassCastException.
        return (SVGAnimatedLength) xPropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute <code>y</code> on the given element.
     */
    @Override
    public SVGAnimatedLength getY()
    {
        return (SVGAnimatedLength) yPropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute width on the given element.
     */
    @Override
    public SVGAnimatedLength getWidth()
    {
        return (SVGAnimatedLength) widthPropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute height on the given element.
     */
    @Override
    public SVGAnimatedLength getHeight()
    {
        return (SVGAnimatedLength) heightPropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute result on the given element.
     */
    @Override
    public SVGAnimatedString getResult()
    {
        return (SVGAnimatedString) resultPropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute in on the given element.
     */
    @DOMNameAttribute
    public SVGAnimatedString getIn1()
    {
        return (SVGAnimatedString) in1PropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute in2 on the given element.
     */
    @DOMNameAttribute
    public SVGAnimatedString getIn2()
    {
        return (SVGAnimatedString) in2PropertyMaker.getValue();
    }

    /**
     * Corresponds to attribute mode on the given element.
     */
    @DOMNameAttribute
    public SVGAnimatedEnumeration getMode() {
        // Uses the same delegation as the other getters, reading the enumeration from the
        // ModePropertyMaker built in the constructor.
        return (SVGAnimatedEnumeration) modePropertyMaker.getValue();
    }

}
