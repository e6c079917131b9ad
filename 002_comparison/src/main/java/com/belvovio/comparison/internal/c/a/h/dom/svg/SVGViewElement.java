/*
 * Models the view element, which extends SVGElement rather than SVGGraphicsElement and carries a
 * view box, an aspect-ratio setting, a zoom-and-pan value and a view-target string list. Each of
 * these is held by a wrapper created once in the constructor, and the accessors only read or write
 * through those wrappers. getViewBox and the zoom-and-pan accessors fulfil ISVGFitToViewBox and
 * ISVGZoomAndPan.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgenums.SVGZoomAndPanAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.RectAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.StringListAttribute;

/**
 The view element defines a particular view configuration.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGViewElement extends SVGElement implements ISVGFitToViewBox, ISVGZoomAndPan {
    private final SVGZoomAndPanAttribute zoomAndPan;
    private final StringListAttribute viewTarget;
    private final PreserveAspectRatioAttribute preserveAspectRatio;
    private final RectAttribute viewBox;

    /**
     * Initializes a new instance of the SVGViewElement class.
     * @param localName The local name.
     * @param ownerDocument The owner document.
     */
    public SVGViewElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        zoomAndPan = new SVGZoomAndPanAttribute(this);
        // Bound to the 'viewTarget' attribute name; the other three wrappers take no name here.
        viewTarget = new StringListAttribute(this, "viewTarget");
        preserveAspectRatio = new PreserveAspectRatioAttribute(this);
        viewBox = new RectAttribute(this, "viewBox");
    }

    @Override
    public SVGAnimatedRect getViewBox() {
        return viewBox.getValue();
    }

    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return preserveAspectRatio.getValue();
    }

    /**
     * Returned as a plain int rather than an animated wrapper, unlike the other three accessors.
     */
    public int getZoomAndPan() {
        return zoomAndPan.getValue();
    }

    /**
     * Passes the value straight to the wrapper the getter reads; this class adds no checks of its
     * own.
     */
    public void setZoomAndPan(int value) {
        zoomAndPan.setValue(value);
    }

    @DOMNameAttribute
    public SVGStringList getViewTarget() {
        return viewTarget.getValue();
    }
}
