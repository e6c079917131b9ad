/*
 * Narrows SetNodeFilter's name test with per-name attribute checks. The base class first accepts
 * nodes whose name is one of the dictionary's keys, or any name when compare is among them. This
 * class then looks up that name's list of attribute name and value pairs, which decides the result
 * under mode 0 (any pair) or mode 1 (every pair). It returns 1 to accept and 3, which this
 * package's iterators treat as skip.
 */
package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.collections.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.e.collections.DocumentContext3;
import com.belvovio.comparison.internal.c.a.pd.e.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.e.collections.Pair;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Filters by comparing a mapping with the attributes of the node.
 */
public class MappedNodeFilter extends SetNodeFilter {
    private final Dictionary<String, DocumentContext3<Pair<String, String>>> mappedFilters;
    private final Dictionary<Pair<String, String>, DocumentContext3<Pair<String, String>>> fallbackFilters = null;
    private final int mode;

    /**
     * Creates a new mapped node filter.
     * @param filters A dictionary with attributes and their required values.
     * @param mode    0: one match is enough; 1: all have to match.
     */
    public MappedNodeFilter(Dictionary<String, DocumentContext3<Pair<String, String>>> filters, int mode, String compare) {
        // The dictionary's keys become the base name set, so a node needs an accepted name before
        // any attribute pair is examined.
        super(filters.getKeys(), compare);
        this.mappedFilters = new FieldMap<>(filters);
        this.mode = mode;
    }

    /**
     * Tests whether a node is rejected, accepted or shall be ignored.
     */
    @Override
    public short matches(Node node) {
        short result = super.matches(node);

        // A node that failed the name test is passed on unchanged, without looking at its
        // attributes.
        if (result != 1) {
            return result;
        }

        DocumentContext3<Pair<String, String>> relevantFilters = null;

        if (mappedFilters != null && mappedFilters.containsKey(node.getNodeName())) {
            relevantFilters = (DocumentContext3)mappedFilters.get_Item(node.getNodeName());
        } else if (fallbackFilters != null) {
            Object tmpTestTuple = (Pair<String, String>)new Pair(node.getNamespaceUri(), node.getLocalName());

            if (fallbackFilters.containsKey(((Pair<String, String>)tmpTestTuple).copy())) {
                relevantFilters = (DocumentContext3)fallbackFilters.get_Item(((Pair<String, String>)tmpTestTuple).copy());
            }
        }

        // With no pair list for the node's name, the name test alone decides and the node is
        // accepted.
        if (relevantFilters == null) {
            return 1;
        }

        // Example: pairs (class,"a") and (id,""), node with class="b" and id="x". Under mode 0 the
        // class pair misses, and the id pair accepts because id is present with an empty required
        // value. Under mode 1 the class mismatch returns 3 at once.
        for (Pair<String, String> kvp :
                relevantFilters)
        {
            if (node.getAttributes().hasAttribute(kvp.getFirst())) {
                if (!StringUtils.isNullOrEmpty(kvp.getSecond())) {
                    String value = node.getAttributes().getNamedItem(kvp.getFirst()).getValue();

                    // A null attribute value counts as a mismatch, just like an unequal one.
                    if (value != null && StringUtils.equalsUsing(value, kvp.getSecond(), (short) 5)) {
                        if (this.mode == 0) {
                            return 1;
                        }
                    } else {
                        if (this.mode == 1) {
                            return 3;
                        }
                    }
                } else {
                    if (this.mode == 0) {
                        return 1;
                    }
                }
            } else {
                if (this.mode == 1) {
                    return 3;
                }
            }
        }

        // Finishing the loop means mode 1 saw no failure, so it accepts; mode 0 found no match and
        // skips. An empty list therefore gives 1 under mode 1 and 3 otherwise.
        return (this.mode == 1) ? (short) 1 : (short) 3;
    }
}
