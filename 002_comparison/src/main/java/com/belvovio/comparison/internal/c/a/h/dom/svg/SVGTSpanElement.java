/*
 * Defines the tspan node as a text positioning element that is also marked as text content and as
 * graphics, so it inherits the x, y, dx, dy and rotate lists and the character counting of its
 * superclasses.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 The tspan element is used to explicitly mark up a subelement
 within a text element.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTSpanElement extends SVGTextPositioningElement {
    public SVGTSpanElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);
        flags.set(Node.NodeFlags.NodeIsTextContentFlag, true);
        flags.set(Node.NodeFlags.NodeIsGraphicsFlag, true);
    }

}
