package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 A switch element acts as a indirect container, rendering at
 most one of multiple elements.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGSwitchElement extends SVGGraphicsElement {
    /**
     * Only the container flag is set here. This class picks no child to render.
     */
    public SVGSwitchElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);
        flags.set(Node.NodeFlags.NodeIsContainerFlag, true);
    }

}
