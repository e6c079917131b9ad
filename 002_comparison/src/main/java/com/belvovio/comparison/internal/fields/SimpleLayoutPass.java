/*
 * Builds the task tree from nodes keyed by uid, with key 0 as root. Nodes are sorted by
 * LayoutItemByIndex, and each node after the first is linked into the child list of the node whose
 * uid its source node holds. Unlike ReorderingLayoutPass, it assigns no IDs and does not map
 * negative uids to the root.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.ItemList;

class SimpleLayoutPass extends SortedInserter {
    public SimpleLayoutPass(ProjectModel project, Dictionary<Integer, RevisionNode> items) {
        super(project, items);
    }

    @Override
    public void arrange() {
        if (this.itemMap.containsKey(0)) {
            this.project.setRootTask(this.itemMap.get(0));
            this.project.getRootTask().setProject(this.project);
            this.project.getRootTask().setSourceNode((RevisionNode) null);
            final ItemList<RevisionNode> nodes = new ItemList<RevisionNode>(this.itemMap.getValues());
            nodes.sort(new LayoutItemByIndex());
            for (int i = 1; i < nodes.size(); ++i) {
                final RevisionNode revisionNode = nodes.get(i);
                revisionNode.setProject(this.project);
                if (revisionNode.getSourceNode() == null) {
                    this.insertSorted(revisionNode, nodes, i);
                }
                final int intValue = revisionNode.getSourceNode().get(PropertyKeys2.UID);
                // A parent uid missing from the map, negative ones included, leaves the node
                // unattached.
                if (this.itemMap.containsKey(intValue)) {
                    this.itemMap.get(intValue).getChildNodes().add(revisionNode);
                }
            }
        }
    }
}
