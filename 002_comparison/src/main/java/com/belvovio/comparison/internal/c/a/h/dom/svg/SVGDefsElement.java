/*
 * Represents a definitions container, a graphics element whose constructor flags it both as a
 * container node and as never rendered, so SVGElement.isRendered() always returns false for it.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGDefsElement extends SVGGraphicsElement {
    public SVGDefsElement(QualifiedName name, Document doc) {
        super(name, doc);
        this.flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
        this.flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }
}
