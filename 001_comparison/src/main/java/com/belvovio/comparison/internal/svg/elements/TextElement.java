/*
 * Models the SVG text element as a text-positioning element that the constructor flags as text and
 * paintable. It inherits the x, y, dx, dy and rotate lists and the character counting of its base
 * classes.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class TextElement extends TextPositionElement {
    public TextElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        flags.set(Node2.NodeFlags.FLAG_TEXT, true);
        flags.set(Node2.NodeFlags.FLAG_PAINTABLE, true);
    }
}
