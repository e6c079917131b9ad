package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 Defines a text string embedded in the output stream.  Attributes
 for text are defined in the text interface.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTextElement extends SVGTextPositioningElement {
    /**
     * Sets the same text-content and graphics flags as tspan and textPath. Neither text superclass
     * shown sets them.
     */
    public SVGTextElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        flags.set(Node.NodeFlags.NodeIsTextContentFlag, true);
        flags.set(Node.NodeFlags.NodeIsGraphicsFlag, true);
    }

}
