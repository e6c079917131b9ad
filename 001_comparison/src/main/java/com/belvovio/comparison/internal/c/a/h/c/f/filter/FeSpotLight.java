/*
 * Models a spot light element with a light position x, y, z, a target point pointsAtX, pointsAtY,
 * pointsAtZ, a specularExponent and a limitingConeAngle. Every attribute is a FloatValue option
 * bound to this element by name. Each of the eight getters returns its option's value cast to
 * SvgAnimatedNumber. Like FePointLight, the element has no filter region and does not implement
 * FilterRegion.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.options.FloatValue;

/**
 * Light source element with a position, a target point and a limiting cone.
 */
@Internal
@Exposed
public class FeSpotLight extends SvgElement {

    /**
     * The position and target coordinates are built without an initial string, so both points
     * start from whatever FloatValue holds when constructed without one.
     */
    private final FloatValue xPosition = new FloatValue(this, "x");
    private final FloatValue yPosition = new FloatValue(this, "y");
    private final FloatValue zPosition = new FloatValue(this, "z");
    private final FloatValue pointsAtX = new FloatValue(this, "pointsAtX");
    private final FloatValue pointsAtY = new FloatValue(this, "pointsAtY");
    private final FloatValue pointsAtZ = new FloatValue(this, "pointsAtZ");
    /**
     * specularExponent starts from "1". This string is the only initial value in this class;
     * limitingConeAngle gets no initial string, so no cone applies unless one is specified.
     */
    private final FloatValue specularExponent = new FloatValue(this, "specularExponent", "1");
    private final FloatValue limitingConeAngle = new FloatValue(this, "limitingConeAngle");

    public FeSpotLight(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Exposed
    public SvgAnimatedNumber getXPosition() {
        // The cast throws ClassCastException if the option's value is not an SvgAnimatedNumber,
        // and every getter in this class follows the same pattern.
        return (SvgAnimatedNumber) this.xPosition.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getYPosition() {
        return (SvgAnimatedNumber) this.yPosition.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getZPosition() {
        return (SvgAnimatedNumber) this.zPosition.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getPointsAtX() {
        // The target coordinates are independent options, so setting pointsAtX leaves pointsAtY
        // and pointsAtZ at their own values.
        return (SvgAnimatedNumber) this.pointsAtX.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getPointsAtY() {
        return (SvgAnimatedNumber) this.pointsAtY.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getPointsAtZ() {
        return (SvgAnimatedNumber) this.pointsAtZ.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getSpecularExponent() {
        // This option is a field of this element alone, separate from the specularExponent option
        // that FeSpecularLighting declares.
        return (SvgAnimatedNumber) this.specularExponent.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getLimitingConeAngle() {
        return (SvgAnimatedNumber) this.limitingConeAngle.getValue();
    }
}
