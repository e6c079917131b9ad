/*
 * Base for resolvers that link comparison elements into a tree, sharing a DocumentContext and an
 * index from integer ids to elements, with subclasses driving the work in run. resolveLink appends
 * an element to the children of the indexed element picked by its level. attachToPrevious sets an
 * element's parent and nesting depth by scanning the earlier entries of a list for a smaller
 * outline level.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

abstract class LinkResolver2 {
    private final DocumentContext document;
    private final IntegerMap<Integer, ComparisonElement> nodeIndex;

    protected LinkResolver2(DocumentContext document, IntegerMap<Integer, ComparisonElement> nodeIndex) {
        this.document = document;
        this.nodeIndex = nodeIndex;
    }

    public abstract void run();

    protected final void resolveLink(ComparisonElement element) {
        // Negative levels fall back to id 0, so an element with level -1 is linked under the
        // element indexed at 0.
        int targetId = element.getLevel() < 0 ? 0 : element.getLevel();
        ComparisonElement[] targetOut = new ComparisonElement[] { null };
        // If the target id is absent from the index, the element is left unlinked and nothing
        // changes.
        boolean missingTarget = !getNodeIndex().tryGetValue(targetId, targetOut);
        ComparisonElement target = targetOut[0];
        if (missingTarget) {
            return;
        }
        // The flag pair is saved before the child is added and written back afterwards, so the
        // target keeps the value it had before the add.
        BooleanPair state = target.getProperty(TypeTags.flagPair.getKey()).copy();
        target.getChildren4().add(element);
        target.setProperty(TypeTags.flagPair.getKey(), state.copy());
    }

    protected final void attachToPrevious(ComparisonElement value, ItemCollection<ComparisonElement> state, int index) {
        // Walks backwards from index - 1 toward 0 and stops at the nearest earlier element whose
        // outline level is smaller.
        int i = index;
        while (i > 0) {
            i--;
            ComparisonElement other = state.get(i);
            if (other.getProperty(TypeTags.outlineLevel.getKey()).intValue() < value.getProperty(TypeTags.outlineLevel.getKey()).intValue()) {
                // A group-flagged predecessor makes the element its sibling at the same depth;
                // otherwise the predecessor becomes the parent and the depth grows by one, for
                // example from 2 to 3.
                if (other.getProperty(TypeTags.groupFlag.getKey()).intValue() > 0) {
                    value.setParent(other.getParent());
                    value.setProperty(TypeTags.nestingDepth.getKey(), other.getProperty(TypeTags.nestingDepth.getKey()));
                } else {
                    value.setParent(other);
                    value.setProperty(TypeTags.nestingDepth.getKey(), other.getProperty(TypeTags.nestingDepth.getKey()) + 1);
                }
                return;
            }
        }
        // When no earlier element is shallower, including when index is 0, the element copies the
        // parent and depth of the first list entry, so the list must not be empty.
        value.setParent(state.get(0).getParent());
        value.setProperty(TypeTags.nestingDepth.getKey(), state.get(0).getProperty(TypeTags.nestingDepth.getKey()));
    }

    protected final DocumentContext getDocument() {
        return document;
    }

    protected final IntegerMap<Integer, ComparisonElement> getNodeIndex() {
        return nodeIndex;
    }
}
