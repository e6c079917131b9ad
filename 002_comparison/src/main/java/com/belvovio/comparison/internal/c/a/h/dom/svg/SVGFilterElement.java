/*
 * Exposes a filter element's link, unit-mode and region attributes as DOM values. The constructor
 * binds each attribute to a helper together with its default string. Each getter casts its
 * helper's getValue() to the animated string, enumeration or length type that callers expect.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.enumerations.EnumProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFilterElement extends SVGElement implements ISVGURIReference, ISVGUnitTypes {

    private final AttributeProperty href;
    private final EnumProperty filterUnits;
    private final EnumProperty primitiveUnits;
    private final LengthAttribute x;
    private final LengthAttribute y;
    private final LengthAttribute width;
    private final LengthAttribute height;

    public SVGFilterElement(QualifiedName name, Document doc) {
        super(name, doc);
        // The href helper is built the same way as in SVGCursorElement, with a null third argument
        // and "xlink:href" as the fourth.
        this.href = new AttributeProperty(this, "href", null, "xlink:href");
        // The two unit modes have different defaults, objectBoundingBox and userSpaceOnUse, so
        // they differ unless both attributes are set.
        this.filterUnits = new EnumProperty(this, "filterUnits", "objectBoundingBox");
        this.primitiveUnits = new EnumProperty(this, "primitiveUnits", "userSpaceOnUse");
        // The default region runs from -10% to 110% (x of -10% plus width of 120%), extending 10%
        // past each side; y and height mirror this vertically.
        this.x = new LengthAttribute(this, "x", "-10%");
        this.y = new LengthAttribute(this, "y", "-10%");
        this.width = new LengthAttribute(this, "width", "120%");
        this.height = new LengthAttribute(this, "height", "120%");
    }

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) this.href.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getFilterUnits() {
        return (SVGAnimatedEnumeration) this.filterUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getPrimitiveUnits() {
        return (SVGAnimatedEnumeration) this.primitiveUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.x.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.y.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.width.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.height.getValue();
    }
}
