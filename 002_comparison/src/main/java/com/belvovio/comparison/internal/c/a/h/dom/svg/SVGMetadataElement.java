/*
 * Defines an SVG element with no attributes of its own. Its constructor only passes the name and
 * document to SVGElement and then sets two node flags, marking it as never rendered and as a
 * descriptive element.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGMetadataElement extends SVGElement {
    public SVGMetadataElement(QualifiedName name, Document doc) {
        super(name, doc);
        flags.set(Node.NodeFlags.neverRenderedFlag, true);
        flags.set(Node.NodeFlags.nodeIsDescriptiveElementFlag, true);
    }
}
