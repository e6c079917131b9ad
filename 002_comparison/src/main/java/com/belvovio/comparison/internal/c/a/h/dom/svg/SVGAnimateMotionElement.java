package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

/**
 * The SVGAnimateMotionElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimateMotionElement extends SVGAnimationElement {
    /**
     * Initializes a new instance of the SVGAnimateMotionElement class.
     *
     * @param name The name.
     * @param doc  The document.
     */
    public SVGAnimateMotionElement(QualifiedName name, Document doc) {
        // Adds no state. Tests and target lookup come from SVGAnimationElement.
        super(name, doc);
    }
}
