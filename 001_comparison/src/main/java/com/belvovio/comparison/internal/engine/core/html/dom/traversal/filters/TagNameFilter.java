/*
 * Accepts element nodes whose tag name key equals one fixed name and skips all other nodes.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;

/**
 * Represents an element node filter
 */
public class TagNameFilter extends LayoutRenderer {

    private final HtmlElementName tagName;

    public TagNameFilter(String tagName) {
        // The name is converted once here, so each check only compares keys by hash.
        this.tagName = HtmlElementName.valueOf(tagName);
    }


    // Results: 1 = accept, 3 = skip.
    @Override
    public short acceptNode(Node2 node) {
        // Type 1 is checked first, so only elements reach the cast.
        if (node.getNodeType() == 1 && ((XmlElement2) node).tagNameKey.equalsByHash(tagName)) {
            return 1;
        }
        return 3;
    }

}
