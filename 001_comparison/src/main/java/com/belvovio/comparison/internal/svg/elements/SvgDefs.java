/*
 * Defines an SVG graphics element that adds no members of its own; its constructor only runs the
 * superclass setup and then switches on the container node flag for each new instance.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;

@Internal
@Exposed
public class SvgDefs extends SvgGraphicsElement {
    public SvgDefs(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.flags.set(NodeFlags.CONTAINER, true);
    }
}
