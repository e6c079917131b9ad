/*
 * Exposes the attributes of an feDisplacementMap filter primitive as animated DOM values. Each
 * field ties an attribute name on this element to a property object. Each getter casts that
 * property's value to the SVG DOM type, so a property holding another type would throw
 * ClassCastException at the call. Two image inputs are read: in supplies the pixels to move, and
 * in2 is the map whose channels, picked by the two channel selectors, give the displacement,
 * multiplied by scale.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.XChannelSelectorAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.YChannelSelectorAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;

/**
 * The interface corresponds to the &lt;feDisplacementMap&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEDisplacementMapElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * As in the other primitives with a subregion, x and y are built with "0%" and width and
     * height with "100%".
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");

    /**
     * getIn1 reads this "in" field and getIn2 reads "in2"; swapping them swaps the displaced image
     * and the displacement map.
     */
    private final AttributeProperty in = new AttributeProperty(this, "in");
    private final AttributeProperty in2 = new AttributeProperty(this, "in2");
    /**
     * scale gets no default string, unlike the numbers built with "1" elsewhere. Under SVG rules
     * an absent scale means 0, which leaves the input unmoved.
     */
    private final NumberAttribute scale = new NumberAttribute(this, "scale");

    /**
     * The channel selectors are their own property classes built from the owner alone, and their
     * values are read as SVGAnimatedEnumeration.
     */
    private final XChannelSelectorAttribute xChannelSelector = new XChannelSelectorAttribute(this);
    private final YChannelSelectorAttribute yChannelSelector = new YChannelSelectorAttribute(this);

    public SVGFEDisplacementMapElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) x.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) y.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) width.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) height.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) result.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) in.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn2() {
        return (SVGAnimatedString) in2.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getScale() {
        return (SVGAnimatedNumber) scale.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getXChannelSelector() {
        return (SVGAnimatedEnumeration) xChannelSelector.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getYChannelSelector() {
        return (SVGAnimatedEnumeration) yChannelSelector.getValue();
    }
}
