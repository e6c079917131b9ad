/*
 * Holds the attributes shared by gradient elements: an href reference, the gradientUnits
 * enumeration, a gradientTransform list and spreadMethod. Each getter returns its attribute
 * object's value cast to the animated SVG type it exposes, and the class does no computation of
 * its own.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.internal.enums.EnumProperty;
import com.belvovio.comparison.internal.c.a.h.internal.enums.SpreadMethodAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.TransformAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGGradientElement extends SVGElement implements ISVGURIReference, ISVGUnitTypes {
    public SVGGradientElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
    }

    /**
     * Bound to the name href with null as its value argument and xlink:href as a further name.
     * SVGImageElement builds the same kind of property with an empty string in place of null.
     */
    private final AttributeProperty href = new AttributeProperty(this, "href", null, "xlink:href");

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) this.href.getValue();
    }

    /**
     * Constructed with objectBoundingBox as its string value, whereas the transform attribute
     * below gets only the element and its name.
     */
    private final EnumProperty gradientUnits = new EnumProperty(this, "gradientUnits", "objectBoundingBox");

    @DOMNameAttribute
    public SVGAnimatedEnumeration getGradientUnits() {
        return (SVGAnimatedEnumeration) this.gradientUnits.getValue();
    }

    private final TransformAttribute gradientTransform = new TransformAttribute(this, "gradientTransform");

    @DOMNameAttribute
    public SVGAnimatedTransformList getGradientTransform() {
        return (SVGAnimatedTransformList) this.gradientTransform.getValue();
    }

    /**
     * spreadMethod uses a dedicated attribute class built from the element alone, with no name or
     * value argument passed here.
     */
    private final SpreadMethodAttribute spreadMethod = new SpreadMethodAttribute(this);

    @DOMNameAttribute
    public SVGAnimatedEnumeration getSpreadMethod() {
        return (SVGAnimatedEnumeration) this.spreadMethod.getValue();
    }
}
