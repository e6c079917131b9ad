/*
 * Walks the children of a start node and yields, one at a time, each sibling that is a Stream2
 * whose name equals the target name. The constructor finds the first match up front and records in
 * found whether there was one. Each hasNext call hands the pending match to the base cursor
 * through setValue and then searches ahead from that node's next sibling.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.Nodes.NodeLink;
import com.belvovio.comparison.internal.c.a.t.b.Nodes.Stream2;

final class ChainedIterator extends Cursor2<Stream2> {
    private final String targetName;
    private boolean found;
    private Stream2 current;

    public ChainedIterator(Stream2 start, String name) {
        targetName = name;
        NodeLink firstChild = start.getFirstChild();
        if (firstChild == null) {
            found = false;
            current = null;
            return;
        }

        // The search runs here, so found reflects only whether a match existed at construction.
        current = findMatch(firstChild);
        found = current != null;
    }

    // Returns the first node, starting at the given one and following its siblings, whose name equals the target name.
    private Stream2 findMatch(NodeLink node) {
        if (node == null) {
            return null;
        }

        for (NodeLink n = node; n != null; n = n.getNextSibling()) {
            Stream2 sn = Iterables.as(n, Stream2.class);
            if (sn != null && EmptyValues.areEqual(sn.getName(), targetName)) {
                return sn;
            }
        }

        return null;
    }

    public final boolean isFound() {
        return found;
    }

    @Override
    public boolean hasNext() {
        if (current == null) {
            return false;
        }

        // hasNext both publishes a value and moves forward, so calling it twice without reading
        // skips a match.
        setValue(current);

        // The search resumes from the sibling after the node just published, so each match is
        // yielded only once.
        current = findMatch(next().getNextSibling());
        return true;
    }
}
