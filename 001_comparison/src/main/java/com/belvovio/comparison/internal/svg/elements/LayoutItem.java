/*
 * Models an SVG element whose attributes are those of a marker: viewBox, preserveAspectRatio,
 * refX, refY, markerUnits, markerWidth, markerHeight and orient. Each attribute lives in a final
 * option object bound to this element, and each getter casts that option's untyped getValue()
 * result to the animated type callers expect. The orient attribute is a single OrientPair value
 * that feeds both getOrientType and getOrientAngle, and the two orient setters write through those
 * getters.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.RectValue;
import com.belvovio.comparison.internal.engine.markup.html.foundation.enums.EnumAttribute;
import com.belvovio.comparison.internal.engine.markup.html.foundation.enums.OrientAttribute;
import com.belvovio.comparison.internal.engine.markup.html.foundation.tuples.OrientPair;

@Internal
@Exposed
public class LayoutItem extends SvgBaseElement implements ViewBoxAware {
    /**
     * Field initializers like this one run after super() returns and before the constructor body,
     * so every option is bound to an element whose base part is already built.
     */
    private final RectValue viewBox = new RectValue(this, "viewBox");
    private final PreserveAspectRatioValue preserveAspectRatio = new PreserveAspectRatioValue(this);
    private final NonNegativeFloatOption refX = new NonNegativeFloatOption(this, "refX");
    private final NonNegativeFloatOption refY = new NonNegativeFloatOption(this, "refY");
    private final EnumAttribute markerUnits = new EnumAttribute(this);
    /**
     * markerWidth and markerHeight get the string "3", the value SVG gives them when absent; refX
     * and refY are built without one.
     */
    private final NonNegativeFloatOption markerWidth = new NonNegativeFloatOption(this, "markerWidth", "3");
    private final NonNegativeFloatOption markerHeight = new NonNegativeFloatOption(this, "markerHeight", "3");
    private final OrientAttribute orient = new OrientAttribute(this);

    public LayoutItem(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        // Only these two flags are switched on here; any other flag keeps whatever
        // SvgBaseElement's constructor left.
        flags.set(NodeFlags.PRESENTATION_ATTRIBUTES, true);
        flags.set(NodeFlags.CONDITIONAL_PROCESSING, true);
    }

    @Override
    public SvgAnimatedRect getViewBox() {
        // The cast throws ClassCastException if the option holds something other than an
        // SvgAnimatedRect; every getter below reads its value with the same kind of cast.
        return (SvgAnimatedRect) viewBox.getValue();
    }

    public SvgAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SvgAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    @Exposed
    public SvgAnimatedLength getRefX() {
        return (SvgAnimatedLength) refX.getValue();
    }

    @Exposed
    public SvgAnimatedLength getRefY() {
        return (SvgAnimatedLength) refY.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getMarkerUnits() {
        return (SvgAnimatedEnumObject) markerUnits.getValue();
    }

    @Exposed
    public SvgAnimatedLength getMarkerWidth() {
        return (SvgAnimatedLength) markerWidth.getValue();
    }

    @Exposed
    public SvgAnimatedLength getMarkerHeight() {
        return (SvgAnimatedLength) markerHeight.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getOrientType() {
        // Type and angle both come from the OrientPair held by orient, so setOrientAuto and
        // setOrientAngle change the same attribute.
        return (SvgAnimatedEnumObject) ((OrientPair) orient.getValue()).getOrientType();
    }

    @Exposed
    public SvgAnimatedAngleObject getOrientAngle() {
        return (SvgAnimatedAngleObject) ((OrientPair) orient.getValue()).getOrientAngle();
    }

    @Exposed
    public void setOrientAuto() {
        // Writes only the type, as code 1, and leaves the stored angle untouched; a later
        // setOrientAngle sets the type back to code 2.
        getOrientType().setBaseVal(1);
    }

    @Exposed
    public void setOrientAngle(AngleValue angle) {
        // The angle's base value is written and the orient type is set to code 2 (angle).
        getOrientAngle().setBaseVal(angle);
        getOrientType().setBaseVal(2);
    }
}
