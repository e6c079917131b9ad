package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

/**
 * The SVGAnimateTransformElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimateTransformElement extends SVGAnimationElement {
    /**
     * Initializes a new instance of the SVGAnimateTransformElement class.
     *
     * @param name The name.
     * @param doc  The document.
     */
    public SVGAnimateTransformElement(QualifiedName name, Document doc) {
        // Adds no state. Tests and target lookup come from SVGAnimationElement unchanged.
        super(name, doc);
    }
}
