/*
 * Represents a title element as a descriptive node: it is flagged never rendered and descriptive
 * at construction, and it adds no attributes or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 The title element represents text alternative for an element.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTitleElement extends SVGElement {
    public SVGTitleElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        // Both flags are set once here, and nothing in this class clears them.
        flags.set(Node.NodeFlags.NeverRenderedFlag, true);
        flags.set(Node.NodeFlags.NodeIsDescriptiveElementFlag, true);
    }

}
