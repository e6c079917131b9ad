/*
 * Accepts element nodes whose class attribute holds every class name given to the constructor, and
 * skips all other nodes. The filter string and the attribute value are split into tokens by the
 * same StringUtils.split call, and containsToken looks up each wanted name among the attribute's
 * tokens.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.types.TypeUtils;

import java.util.Iterator;

/**
 * Represents a CSS class filter
 */
public class CssClassFilter extends LayoutRenderer {

    private final String[] classNames;

    public CssClassFilter(String className) {
        classNames = StringUtils.split(className, new char[]{}, (short) 1);
    }

    /**
     * Linear scan comparing each token with StringUtils.matches option 5; the finally block
     * disposes a disposable enumerator even after an early true.
     */
    private static boolean containsToken(ItemCollection<String> tokens, String token) {
        Iterator iterator = tokens.getEnumerator();
        try {
            while (iterator.hasNext())
                if (StringUtils.matches((String) iterator.next(), token, (short) 5))
                    return true;
            return false;
        }
        finally
        {
            if(TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }

    /**
     * Custom filter implementations can use this to decide on the node.
     *
     * @param node The node under consideration.
     * @return The action code (1 accept, 3 skip).
     */
    @Override
    public short acceptNode(Node2 node) {
        // The type check runs first, so only type 1 nodes are cast to XmlElement2.
        if (node.getNodeType() == 1 && matchesClass(node)) {
            return 1;
        }
        return 3;
    }

    private boolean matchesClass(Node2 node) {
        AttrImpl attr = ((XmlElement2) node).getAttributes().getNamedItem("class");
        // A missing class attribute or a null value never matches.
        if (attr == null) return false;
        if(attr.getValue() == null) return false;
        // The attribute value is split again on every call and is wrapped by
        // ArrayHelper.asCollection once for each wanted name.
        String[] tokens = StringUtils.split(attr.getValue(), new char[]{}, (short) 1);
        boolean containsToken = false;

        // Any wanted name absent from the tokens fails the match; with no wanted names the loop
        // never runs and containsToken stays false, so nothing is accepted.
        for (String className : classNames) {
            if (!containsToken(ArrayHelper.asCollection(tokens), className))
                return false;
            containsToken = true;
        }

        return containsToken;
    }
}
