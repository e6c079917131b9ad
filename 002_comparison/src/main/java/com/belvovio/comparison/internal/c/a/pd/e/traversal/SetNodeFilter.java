package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.collections.DocumentContext3;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ItemCollection;
import com.belvovio.comparison.internal.c.a.pd.e.collections.Pair;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.SetFontFamilyOp;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Filters by comparing the node name, or a pair of node names, with a given set.
 */
public class SetNodeFilter extends SetFontFamilyOp {
    private ItemCollection<String> itemSet;
    private ItemCollection<Pair<String, String>> pairSet;
    private boolean matchAll;
    private boolean matchAllPairs;

    /**
     * Creates a new set node filter.
     * @param filters The filters as a list.
     * @param compare A filter to compare the attributes to.
     */
    public SetNodeFilter(DocumentContext3<String> filters, String compare) {
        this.itemSet = new ArrayList2<String>(filters);
        this.pairSet = null;
        // If the compare value is one of the names, every node matches regardless of its name.
        this.matchAll = this.itemSet.containsItem(compare);
    }

    /**
     * Creates a new set node filter.
     * @param filters The filters and compares as a list.
     * @param compare A filter to compare the attributes to.
     */
    public SetNodeFilter(DocumentContext3<Pair<String, String>> filters, String compare, boolean none) {
        this.itemSet = null;
        this.pairSet = new ArrayList2<Pair<String, String>>(filters);
        // Every node matches when the pair (compare, compare) is in the set.
        this.matchAllPairs = this.pairSet.containsItem(new Pair<String, String>(compare, compare));
    }

    /**
     * Creates a new set node filter.
     * @param name    The filter and compare value.
     * @param compare A filter to compare the attributes to.
     */
    public SetNodeFilter(String name, String compare) {
        this(new ArrayList2<String>(), compare);
        this.itemSet.addItem(name);
        // The delegated constructor computed matchAll on an empty list, so it is recomputed here;
        // SetNodeFilter("div", "div") accepts every node.
        this.matchAll = StringUtils.equals(name, compare);
    }

    /**
     * Creates a new set node filter.
     * @param key     A filter to identify the attribute.
     * @param value   A filter to compare the value to.
     * @param compare A filter to compare the attributes to.
     */
    public SetNodeFilter(String key, String value, String compare) {
        this(new ArrayList2<Pair<String, String>>(), compare, true);
        this.pairSet.addItem(new Pair<String, String>(key, value));
        // Both key and value must equal compare for every node to match.
        this.matchAllPairs = StringUtils.equals(value, compare) && StringUtils.equals(key, compare);
    }

    /**
     * Tests whether a node is rejected, accepted or shall be ignored.
     */
    public short matches(Node node) {
        if (this.itemSet != null) {
            if (matchAll || this.itemSet.containsItem(node.getNodeName())) {
                return 1;
            }
        } else {
            // Pair mode matches on namespace URI and local name rather than node name.
            Object tmpTestTuple = new Pair<String, String>(node.getNamespaceUri(), node.getLocalName());

            if (this.matchAllPairs) {
                return 1;
            }

            if (this.pairSet.containsItem(((Pair<String, String>)tmpTestTuple).copy())) {
                return 1;
            }
        }

        // Never returns 2, so non-matching nodes are skipped rather than cutting off their
        // children.
        return 3;
    }
}
