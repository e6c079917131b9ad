/*
 * Shape element base that sets ParseSubTree and AllowRendering at construction, the same pair
 * SvgClipPathElement sets. AllowRendering makes the inherited isMutable return false.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;

@Internal
@Exposed
public class SvgShapeElement extends SvgGraphicsElement {
    public SvgShapeElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        this.flags.set(NodeFlags.ParseSubTree, true);
        this.flags.set(NodeFlags.AllowRendering, true);
    }
}
