/*
 * Container element with no attributes of its own. Its constructor sets AllowRendering, which
 * makes the inherited isMutable return false, and CanSelfManageChildren.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;

@Internal
@Exposed
public class SvgGroupElement extends StyledElement {
    public SvgGroupElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        this.flags.set(NodeFlags.AllowRendering, true);
        this.flags.set(NodeFlags.CanSelfManageChildren, true);
    }
}
