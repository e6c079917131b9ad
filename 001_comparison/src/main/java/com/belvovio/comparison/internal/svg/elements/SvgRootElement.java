/*
 * Models the SVG root element and its viewport attributes: viewBox as an animated rectangle,
 * preserveAspectRatio as an animated value, zoomAndPan as a settable integer, and viewTarget as a
 * string list. Each accessor reads its backing attribute object, bound to this element, and casts
 * the result to the exposed type.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.RectValue;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes.ZoomAndPanAttribute;

@Internal
@Exposed
public class SvgRootElement extends SvgElement implements ViewBoxAware, PreserveAspectRatioAware {
    private final ZoomAndPanAttribute zoomAndPan = new ZoomAndPanAttribute(this);
    private final StringListOption viewTarget = new StringListOption(this, "viewTarget");
    /**
     * Despite its name, transform backs getPreserveAspectRatio, not any transform attribute.
     */
    private final PreserveAspectRatioValue transform = new PreserveAspectRatioValue(this);
    private final RectValue viewBox = new RectValue(this, "viewBox");

    public SvgRootElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }


    /**
     * Implements ViewBoxAware by reading the RectValue built for the viewBox attribute.
     */
    @Override
    public SvgAnimatedRect getViewBox() {
        return (SvgAnimatedRect) viewBox.getValue();
    }

    public SvgAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SvgAnimatedPreserveAspectRatio) transform.getValue();
    }


    public int getZoomAndPan() {
        // Unboxes the attribute's value, so it must be a non-null Integer; setZoomAndPan writes
        // through the same attribute object.
        return (Integer) zoomAndPan.getValue();
    }


    public void setZoomAndPan(int value) {
        zoomAndPan.setValue(value);
    }


    @Exposed
    public StringList getViewTarget() {
        return (StringList) viewTarget.getValue();
    }
}
