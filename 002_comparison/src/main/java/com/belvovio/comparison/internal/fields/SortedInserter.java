/*
 * Links a RevisionNode to a source node by scanning a sorted list backwards. Subclasses receive
 * the project and the id-to-node table through the constructor and implement execute.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.IndexTable;
import com.belvovio.comparison.internal.fields.core.collections.ObjectList;

abstract class SortedInserter
{
    protected final IndexTable<Integer, RevisionNode> nodes;
    protected final ProjectModel project;


    protected SortedInserter(final ProjectModel project, final IndexTable<Integer, RevisionNode> nodes)
    {
        this.project = project;
        this.nodes = nodes;
    }


    /**
     * Walks from index - 1 down to 0 until it finds the nearest node whose integerProperty1 is
     * below the new node's. If that node's integerProperty0 is positive, the new node copies its
     * source and integerProperty10. Otherwise the candidate itself becomes the source, and
     * integerProperty10 is one higher. Example: values 1, 3, 5 and a new value 4 at index 3 pick
     * the node with 3. If no node is lower, the first entry's values are copied, so the list must
     * not be empty.
     */
    protected void insertSorted(RevisionNode node, ObjectList<RevisionNode> sorted, int index)
    {
        // walk back to the nearest preceding node with a lower value
        while (index > 0)
        {
            final RevisionNode candidate = sorted.get(--index);
            if (candidate.getAttribute(AttrKeys.integerProperty1).intValue() < node.getAttribute(AttrKeys.integerProperty1).intValue())
            {
                if (candidate.getAttribute(AttrKeys.integerProperty0).intValue() > 0)
                {
                    node.setSourceNode(candidate.getSourceNode());
                    node.setAttribute(AttrKeys.integerProperty10, candidate.getAttribute(AttrKeys.integerProperty10));
                }
                else
                {
                    node.setSourceNode(candidate);
                    node.setAttribute(AttrKeys.integerProperty10, candidate.getAttribute(AttrKeys.integerProperty10) + 1);
                }
                return;
            }
        }
        node.setSourceNode(sorted.get(0).getSourceNode());
        node.setAttribute(AttrKeys.integerProperty10, sorted.get(0).getAttribute(AttrKeys.integerProperty10));
    }


    public abstract void execute();
}
