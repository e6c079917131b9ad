/*
 * Models an SVG tspan as a plain SvgElement whose constructor sets both the inline and block node
 * flags. It adds no attributes of its own.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class TSpanElement extends SvgElement {
    public TSpanElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // Set after the super constructor runs, so these values replace any it gave the two flags.
        flags.set(Node2.NodeFlags.FLAG_INLINE, true);
        flags.set(Node2.NodeFlags.FLAG_BLOCK, true);
    }

}
