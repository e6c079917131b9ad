package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.SetFontFamilyOp;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Attribute;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Accepts a node when one of its specified attributes matches the given text.
 */
public class AttributeNameFilter extends SetFontFamilyOp {
    private String attributeName;

    /**
     * Creates a new attribute name filter.
     */
    public AttributeNameFilter(String name) {
        this.attributeName = name;
    }

    /**
     * Tests whether a node is rejected, accepted or shall be ignored.
     */
    public short matches(Node node) {
        for (Attribute attribute : node.getAttributes()) {
            // The stored string is compared with attribute values, not names; unspecified
            // attributes are ignored.
            if (attribute.isSpecified() && StringUtils.equals(attribute.getValue(), this.attributeName)) {
                return 1;
            }
        }

        // TreeNodeIterator treats 3 as a skip and still descends into the children.
        return 3;
    }
}
