/*
 * Builds the task tree from nodes keyed by uid, with key 0 as root, and assigns every node an ID
 * first. Nodes are sorted by LayoutItemByOrder for numbering, then by LayoutItemByIndex for
 * linking. Each node after the first is added to the child list of the node whose uid its source
 * node holds. Without a key-0 node nothing happens.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.Enumerable;
import com.belvovio.comparison.internal.core.project.fields.system.collections.ItemList;
import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;

class ReorderingLayoutPass extends SortedInserter {
    public ReorderingLayoutPass(ProjectModel project, Dictionary<Integer, RevisionNode> items) {
        super(project, items);
    }

    @Override
    public void arrange() {
        if (this.itemMap.containsKey(0)) {
            this.project.setRootTask(this.itemMap.get(0));
            this.project.getRootTask().setProject(this.project);
            this.project.getRootTask().setSourceNode((RevisionNode) null);
            final ItemList<RevisionNode> nodes = new ItemList<RevisionNode>(this.itemMap.getValues());
            nodes.sort(new LayoutItemByOrder());
            final ItemList<Integer> collectSlots = this.collectSlots(nodes);
            int n = 0;
            // Nodes with a fixed id take it from their converted similarity; the rest take the
            // lowest counter value not reserved, so reserved ids {0, 1, 3} give the others 2, 4, 5
            // in order.
            for (int i = 0; i < nodes.size(); ++i) {
                final RevisionNode revisionNode = nodes.get(i);
                revisionNode.setProject(this.project);
                if (revisionNode.get(PropertyKeys2.HAS_FIXED_ID).getValue()) {
                    revisionNode.set(PropertyKeys2.ID, BitUtils.toInt(revisionNode.getSimilarity(), 14));
                }
                else {
                    // skip ids already taken by nodes with a fixed id
                    while (collectSlots.contains(n)) {
                        ++n;
                    }
                    revisionNode.set(PropertyKeys2.ID, n++);
                }
            }
            nodes.sort(new LayoutItemByIndex());
            // Starting at 1 skips the node sorted first.
            for (int j = 1; j < nodes.size(); ++j) {
                final RevisionNode revisionNode2 = nodes.get(j);
                if (revisionNode2.getSourceNode() == null) {
                    this.insertSorted(revisionNode2, nodes, j);
                }
                int intValue = revisionNode2.getSourceNode().get(PropertyKeys2.UID);
                // Negative parent uids are mapped to 0, so those nodes hang under the root; a uid
                // not in the map leaves the node unattached.
                if (intValue < 0) {
                    intValue = 0;
                }
                if (this.itemMap.containsKey(intValue)) {
                    this.itemMap.get(intValue).getChildNodes().add(revisionNode2);
                }
            }
        }
    }
    
    private ItemList<Integer> collectSlots(final Enumerable<RevisionNode> source) {
        // Reserved ids come from the nodes that NodeCondition accepts; a null filter result means
        // none are reserved.
        final ItemList<RevisionNode> filterList = ValueFormatter.filterList(source, new PredicateWrapper(new NodeCondition()));
        if (filterList == null) {
            return new ItemList<Integer>();
        }
        final ItemList<Integer> slots = new ItemList<Integer>(filterList.size() + 4);
        for (int i = 0; i < filterList.size(); ++i) {
            slots.add(BitUtils.toInt(filterList.get(i).getSimilarity(), 14));
        }
        return slots;
    }
}
