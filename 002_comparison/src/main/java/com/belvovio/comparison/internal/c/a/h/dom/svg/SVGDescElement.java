/*
 * Represents a description element whose constructor sets the never-rendered flag, making
 * SVGElement.isRendered() return false, and also marks the node as a descriptive element.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGDescElement extends SVGElement {
    public SVGDescElement(QualifiedName name, Document doc) {
        super(name, doc);
        this.flags.set(Node.NodeFlags.neverRenderedFlag, true);
        this.flags.set(Node.NodeFlags.nodeIsDescriptiveElementFlag, true);
    }
}
