/*
 * Accepts element nodes that carry an ID-flagged attribute whose value equals the stored string,
 * and skips every other node, so a walker still searches the children of nodes that do not match.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.types.TypeUtils;

import java.util.Iterator;

/**
 * Filters element nodes by the value of their ID attribute
 */
public class AttributeValueFilter extends LayoutRenderer {

    private String attributeValue;

    /**
     * Initializes new instance of AttributeValueFilter
     * @param attributeValue Represents the attributevalue
     */
    public AttributeValueFilter(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    // Results: 1 = accept, 3 = skip.
    @Override
    public short acceptNode(Node2 node) {
        // The type is masked to 16 bits before the comparison; only type 1 reaches the element
        // cast.
        if ((node.getNodeType() & 0xffff) != 1)
            return 3;

        Iterator iterator = ((XmlElement2)node).getAttributes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                AttrImpl attr = (AttrImpl) iterator.next();
                // Only attributes for which isId is true count; a matching value on any other
                // attribute is ignored.
                if (attr.isId() && StringUtils.contentEquals(attributeValue, attr.getValue())) {
                    return 1;
                }
            }
            return 3;
        }
        finally
        {
            // Runs on both the accepting and the skipping return, so a disposable enumerator is
            // released either way.
            if(TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }

}
