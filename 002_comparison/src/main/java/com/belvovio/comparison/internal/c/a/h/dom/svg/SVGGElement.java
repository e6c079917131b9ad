/*
 * Models an SVG group that adds no attributes and only marks itself as a container.
 * SVGGraphicsElement.getBBox handles container nodes by uniting their children's boxes, recursing
 * into nested containers.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGGElement extends SVGGraphicsElement {
    public SVGGElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
    }
}
