/*
 * Matches nodes by namespace URI and local name against a pair stored at construction, returning
 * accept on a match and skip otherwise. A stored pair whose two parts both equal the wildcard
 * string makes every node match.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.collections.generic.Pair;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.StringUtils;

/**
 * Represents a qualified name filter
 */
public class QualifiedNameFilter extends LayoutRenderer {

    private final ItemSet<String> names = null;
    private final ItemSet<Pair<String, String>> qualifiedNames = new ElementList<Pair<String, String>>();
    private boolean matchesAllNames;
    private boolean matchesAllNamespaces;

    public QualifiedNameFilter(String namespaceUri, String localName, String any) {
        matchesAllNamespaces = qualifiedNames.containsItem(new Pair<String,String>(any, any));
        // The constructor's namespace URI and local name become the stored pair that nodes are
        // compared against.
        qualifiedNames.addItem(new Pair<String,String>(namespaceUri, localName));
        // This assignment decides matchesAllNamespaces: it is true only when localName and
        // namespaceUri both equal any by content, for example when all three arguments are the
        // same string.
        matchesAllNamespaces = StringUtils.contentEquals(localName, any) && StringUtils.contentEquals(namespaceUri, any);
    }


    // Results: 1 = accept, 3 = skip.
    @Override
    public short acceptNode(Node2 node) {
        if (names != null)
        {
            if (matchesAllNames || names.containsItem(node.getNodeName())) {
                return 1;
            }
        }
        else
        {
            // The node is cast to XmlElement2 to read its namespace URI and local name; the pair
            // is normalized before the lookup.
            XmlElement2 element = (XmlElement2)node;
            Pair<String,String> pair = new Pair<String,String>(element.getNamespaceURI(), element.getLocalName());
            if (matchesAllNamespaces || qualifiedNames.containsItem(pair.normalized())) {
                return 1;
            }
        }

        return 3;
    }

}
