/*
 * Evaluates a multi-step path over model nodes. select starts from one node and, for each axis in
 * the property bag, replaces the current set with what every member of that set yields. Each step
 * collects candidates through a ListFilter built for the axis, keeps those whose kind passes the
 * filter code, and then slices them by start, step and count. The per-step arrays may be shorter
 * than the axes array; missing entries fall back to recursive true, filter 0, start 1, step 1 and
 * count 0.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.ListUtil;

import java.util.ArrayList;

final class NodeSelector
{
    private DataModelQuery owner;
    
    public NodeSelector(final DataModelQuery owner) {
        this.owner = owner;
    }
    
    public final ArrayList<ModelNode> select(final PropertyBag ey, final ModelNode node) {
        NodeSet nodeSet = new NodeSet();
        nodeSet.add(node);
        // The length of the axes array fixes the number of steps, so an empty axes array returns
        // just the starting node.
        for (int i = 0; i < ey.getAxes().length; ++i) {
            final int n = ey.getAxes()[i];
            final boolean b = i >= ey.getRecursiveFlags().length || ey.getRecursiveFlags()[i];
            final int n2 = (i < ey.getFilters().length) ? ey.getFilters()[i] : 0;
            final int n3 = (i < ey.getStarts().length) ? ey.getStarts()[i] : 1;
            final int n4 = (i < ey.getSteps().length) ? ey.getSteps()[i] : 1;
            final int n5 = (i < ey.getCounts().length) ? ey.getCounts()[i] : 0;
            final NodeSet nodeSet2 = new NodeSet();
            // The results from each current node are gathered into a fresh set, so a step that
            // yields nothing leaves every later step empty.
            for (final ModelNode node2 : nodeSet.getNodes()) {
                nodeSet2.addAll(this.selectFrom(node2, n, n2, b, n3, n4, n5));
            }
            nodeSet = nodeSet2;
        }
        return nodeSet.getNodes();
    }
    
    private ArrayList<ModelNode> selectFrom(final ModelNode node, final int n, final int n2, final boolean b, final int n3, final int n4, final int n5) {
        // The kind filter runs before slicing, so start and count index into the filtered list.
        return sliceItems(filterByFlag(ListFilter.create(this.owner, n, b).collectItems(node), n2), n3, n4, n5);
    }
    
    // The start position is 1-based; negative values count from the end of the list.
    private static ArrayList<ModelNode> sliceItems(final ArrayList<ModelNode> list, final int n, final int n2, final int n3) {
        // A zero count means no limit; a negative count is rejected before anything is read.
        if (n3 < 0) {
            throw new IllegalStateException("Invalid 'cnt' value in iterator attributes.");
        }
        final int n4 = (n3 == 0) ? list.size() : n3;
        // Start 0 and start 1 both begin at index 0. For example, with 5 items, start 3 begins at
        // index 2, start -2 begins at index 3, and start -9 begins at index 6, which yields
        // nothing.
        int n5 = (n == 0) ? 0 : ((n < 0 && n >= -list.size()) ? (list.size() + n) : ((n < -list.size()) ? (list.size() + 1) : (n - 1)));
        // A step of 0 becomes 1, and any negative step becomes the list size, which takes one item
        // at most. For example, with 5 items, start 1, step 2 and count 0 give indices 0, 2 and 4.
        final int n6 = (n2 == 0) ? 1 : ((n2 < 0) ? list.size() : n2);
        final ArrayList<ModelNode> list2 = new ArrayList<ModelNode>();
        int n7 = 0;
        while (n5 < list.size() && n7 < n4) {
            ListUtil.add(list2, list.get(n5));
            n5 += n6;
            ++n7;
        }
        return list2;
    }
    
    private static ArrayList<ModelNode> filterByFlag(final ArrayList<ModelNode> list, final int n) {
        final ArrayList<ModelNode> list2 = new ArrayList<ModelNode>();
        for (final ModelNode node : list) {
            // Keeps a node only when DataModelQuery accepts the pair of filter code and node kind.
            if (DataModelQuery.isValidTransition(n, node.getKind())) {
                ListUtil.add(list2, node);
            }
        }
        return list2;
    }
}
