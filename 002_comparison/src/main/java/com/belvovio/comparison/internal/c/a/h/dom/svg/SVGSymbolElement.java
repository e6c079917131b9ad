package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.RectAttribute;

/**
 Symbols are container elements that can be instantiated by reference
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGSymbolElement extends SVGGraphicsElement implements ISVGFitToViewBox {
    /**
     * These two fields back ISVGFitToViewBox. They are final, so each stays bound to this element
     * for its lifetime.
     */
    private final RectAttribute viewBox;
    private final PreserveAspectRatioAttribute preserveAspectRatio;

    /**
     * Initializes a new instance of the SVGSymbolElement class.
     */
    public SVGSymbolElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);
        viewBox = new RectAttribute(this, "viewBox");
        preserveAspectRatio = new PreserveAspectRatioAttribute(this);

        // A symbol holds children the way a group does, so it is flagged as a container.
        flags.set(Node.NodeFlags.NodeIsContainerFlag, true);

        // A symbol is never rendered directly, only when it is referenced by a use or similar element.
        flags.set(Node.NodeFlags.NeverRenderedFlag, true);
    }

    @Override
    public SVGAnimatedRect getViewBox() {
        return viewBox.getValue();
    }
    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return preserveAspectRatio.getValue();
    }

}
