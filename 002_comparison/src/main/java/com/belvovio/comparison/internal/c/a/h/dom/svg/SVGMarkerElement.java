/*
 * Models an SVG marker element as a set of attribute wrappers, one per marker attribute, each
 * created against this element when the object is built. Every getter reads its wrapper's value
 * and casts it to the animated DOM type. The two orient getters share one orient wrapper and read
 * two different views of its OrientValue. The two setOrientTo methods write through those views,
 * not through separate fields.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAngle;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgvalues.OrientValue;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.EnumerationAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.OrientAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.RectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGMarkerElement extends SVGElement implements ISVGFitToViewBox {
    private final RectAttribute viewBox = new RectAttribute(this, "viewBox");
    private final PreserveAspectRatioAttribute preserveAspectRatio = new PreserveAspectRatioAttribute(this);
    private final LengthAttribute refX = new LengthAttribute(this, "refX");
    private final LengthAttribute refY = new LengthAttribute(this, "refY");
    private final EnumerationAttribute markerUnits = new EnumerationAttribute(this);
    /**
     * Unlike refX and refY, the width and height wrappers receive the string "3", which equals the
     * SVG default size for markerWidth and markerHeight.
     */
    private final LengthAttribute markerWidth = new LengthAttribute(this, "markerWidth", "3");
    private final LengthAttribute markerHeight = new LengthAttribute(this, "markerHeight", "3");
    private final OrientAttribute orient = new OrientAttribute(this);

    public SVGMarkerElement(QualifiedName name, Document doc) {
        super(name, doc);

        // The flags field is inherited, so these two flags can only be set once super has
        // returned.
        flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
        flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }

    @Override
    public SVGAnimatedRect getViewBox() {
        return (SVGAnimatedRect) viewBox.getValue();
    }

    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SVGAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getRefX() {
        return (SVGAnimatedLength) refX.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getRefY() {
        return (SVGAnimatedLength) refY.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getMarkerUnits() {
        return (SVGAnimatedEnumeration) markerUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getMarkerWidth() {
        return (SVGAnimatedLength) markerWidth.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getMarkerHeight() {
        return (SVGAnimatedLength) markerHeight.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getOrientType() {
        // Casts the orient wrapper's value to OrientValue before taking its type view; if the
        // wrapper returns any other value type, this fails with ClassCastException.
        return (SVGAnimatedEnumeration) ((OrientValue) orient.getValue()).getOrientTypeValue();
    }

    @DOMNameAttribute
    public SVGAnimatedAngle getOrientAngle() {
        return (SVGAnimatedAngle) ((OrientValue) orient.getValue()).getOrientAngleValue();
    }

    /**
     * Touches only the type view; whatever angle the angle view held stays as it was.
     */
    @DOMNameAttribute
    public void setOrientToAuto() {
        // 1 is the "auto" orient type
        getOrientType().setBaseVal(1);
    }

    /**
     * Writes the base value of the angle view of the shared orient value and sets the orient type
     * to 2 (angle).
     */
    @DOMNameAttribute
    public void setOrientToAngle(SVGAngle angle) {
        // The angle is written before the type is switched, so by the time the type reads 2 the
        // angle view already holds the caller's angle.
        getOrientAngle().setBaseVal(angle);
        getOrientType().setBaseVal(2);
    }
}
