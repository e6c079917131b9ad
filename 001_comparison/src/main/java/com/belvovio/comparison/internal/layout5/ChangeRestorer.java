/*
 * Routes element change callbacks by casting each node to ComparisonElement. A delete appends the
 * held previous element to the node's linked elements, while insert and update reach hooks that do
 * nothing. A node of any other type makes the cast throw ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

public class ChangeRestorer implements ElementHandler {

    public final void onStart(ComparisonElement node, int index) {
    }

    public final void onEnd(ComparisonElement node, int index) {
    }

    public final void restorePrevious(ComparisonElement node, int index) {
        node.getLinkedElements().add(previous);
    }
    private ComparisonElement previous;

    @Override
    public void handleDelete(Object node, int index) {
        restorePrevious((ComparisonElement) node, index);
    }

    @Override
    public void handleInsert(Object node, int index) {
        onEnd((ComparisonElement) node, index);
    }

    @Override
    public void handleUpdate(Object node, int index) {
        onStart((ComparisonElement) node, index);
    }
}
