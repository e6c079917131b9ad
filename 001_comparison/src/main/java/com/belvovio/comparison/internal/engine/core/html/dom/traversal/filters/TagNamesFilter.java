/*
 * Accepts element nodes whose tag name key equals any name in a fixed set, and skips all others.
 * Names given as strings are converted to HtmlElementName once, at construction.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;

/**
 * Represents an element nodes filter
 */
public class TagNamesFilter extends LayoutRenderer {

    private final HtmlElementName[] tagNames;

    /**
     * Creates a filter for the given tag names.
     */
    public TagNamesFilter(HtmlElementName... tagNames) {
        // Keeps the array it is given, so later changes to that array change the filter.
        this.tagNames = tagNames;
    }


    /**
     * Creates a filter for the given tag names as strings.
     */
    public TagNamesFilter(String... tagNames) {
        this(toTagNames(tagNames));
    }


    private static HtmlElementName[] toTagNames(String... tagNames) {
        HtmlElementName[] tagnames2 = new HtmlElementName[tagNames.length];
        for (int i = 0; i < tagNames.length; i++) {
            tagnames2[i] = HtmlElementName.valueOf(tagNames[i]);
        }
        return tagnames2;
    }

    // Results: 1 = accept, 3 = skip.
    @Override
    public short acceptNode(Node2 node) {
        if (node.getNodeType() == 1) {
            HtmlElementName tmpTaginfoName = ((XmlElement2) node).tagNameKey;

            // Linear scan that stops at the first equal name; an empty set skips every node, and
            // non-elements never reach the cast.
            for (HtmlElementName tagName : tagNames) {
                if (tagName.equalsByHash(tmpTaginfoName)) {
                    return 1;
                }
            }
        }
        return 3;
    }

}
