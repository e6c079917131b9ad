/*
 * Defines an element built on TextPositionElement that adds no other members; its constructor runs
 * the superclass setup and then switches on both the text-content and the graphics node flags, so
 * every new instance carries both markings.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;

@Internal
@Exposed
public class SvgPattern extends TextPositionElement {
    public SvgPattern(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.flags.set(NodeFlags.TEXT_CONTENT, true);
        this.flags.set(NodeFlags.GRAPHICS, true);
    }
}
