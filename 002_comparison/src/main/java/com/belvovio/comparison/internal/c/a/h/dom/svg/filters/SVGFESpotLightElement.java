/*
 * Models a spot-light element holding a position (x, y, z), a target point (pointsAtX, pointsAtY,
 * pointsAtZ), a specular exponent and a limiting cone angle, all as animated numbers. Each value
 * has its own NumberAttribute wrapper bound to this element, and each getter casts that wrapper's
 * value to SVGAnimatedNumber. No shared interface is implemented, so nothing here ties it to the
 * filter-primitive region attributes.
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
public class SVGFESpotLightElement extends SVGElement {
    private final NumberAttribute x = new NumberAttribute(this, "x");
    private final NumberAttribute y = new NumberAttribute(this, "y");
    private final NumberAttribute z = new NumberAttribute(this, "z");
    /**
     * The pointsAt wrappers are named with capital X, Y and Z, so their markup names differ from
     * the lowercase position names x, y and z above.
     */
    private final NumberAttribute pointsAtX = new NumberAttribute(this, "pointsAtX");
    private final NumberAttribute pointsAtY = new NumberAttribute(this, "pointsAtY");
    private final NumberAttribute pointsAtZ = new NumberAttribute(this, "pointsAtZ");
    /**
     * Only specularExponent ("1") gets a default string. The other seven attributes have none, so
     * no limiting cone applies unless one is specified.
     */
    private final NumberAttribute specularExponent = new NumberAttribute(this, "specularExponent", "1");
    private final NumberAttribute limitingConeAngle = new NumberAttribute(this, "limitingConeAngle");

    /**
     * Field initializers run after super(qname, owner) returns, so all eight wrappers exist only
     * once this constructor body starts.
     */
    public SVGFESpotLightElement(QualifiedName qname, Document owner) {
        super(qname, owner);
    }

    /**
     * Unlike getX on the filter primitives, this getter returns a number, not an
     * SVGAnimatedLength, because the x wrapper is a NumberAttribute.
     */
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

    @DOMNameAttribute
    public SVGAnimatedNumber getPointsAtX() {
        return (SVGAnimatedNumber) this.pointsAtX.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getPointsAtY() {
        return (SVGAnimatedNumber) this.pointsAtY.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getPointsAtZ() {
        return (SVGAnimatedNumber) this.pointsAtZ.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getSpecularExponent() {
        return (SVGAnimatedNumber) this.specularExponent.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getLimitingConeAngle() {
        return (SVGAnimatedNumber) this.limitingConeAngle.getValue();
    }
}
