/*
 * Manages the direct child tasks of one RevisionNode. addNamedTask creates a node whose id comes
 * from the document's task count, names it, and attaches it through the parent's child list. When
 * the document's view state is active, it also runs finishAddTask to set the outline level and
 * recalculate. Lookups by id or number search from the parent node via TreeTraversal. Both
 * recalculate and finishAddTask open an update scope with beginUpdate and end by releasing the
 * view state.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.exceptions.OperationException;
import com.belvovio.comparison.internal.fields.runtime.system.DateValue;
import com.belvovio.comparison.internal.fields.runtime.system.StringHelper;
import com.belvovio.comparison.internal.fields.runtime.system.TimeInterval;

import java.util.Comparator;
import java.util.Iterator;

public class TaskCollection implements Iterable<RevisionNode> {
    private RevisionNode task;
    private com.belvovio.comparison.internal.fields.runtime.collections.ItemList<RevisionNode> items;
    private boolean readOnly;

    TaskCollection(final RevisionNode task, final boolean isReadOnly, final com.belvovio.comparison.internal.fields.runtime.collections.ItemList<RevisionNode> items) {
        // The items argument replaces this fresh list below, so the collection shares the caller's
        // list.
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode>();
        this.task = task;
        this.readOnly = isReadOnly;
        this.items = items;
    }

    TaskCollection(final RevisionNode task) {
        // readOnly stays false here, so collections built this way accept new tasks.
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode>();
        this.task = task;
    }

    public int getCount() {
        return this.items.size();
    }

    public ProjectModel getDocument() {
        return this.task.getDocument();
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    RevisionNode getTaskAt(final int index) {
        return this.items.getItem(index);
    }

    @Override
    public Iterator<RevisionNode> iterator() {
        return this.items.itemIterator();
    }

    public RevisionNode addTask() {
        return this.addNamedTask(StringHelper.EMPTY);
    }

    public RevisionNode addNamedTask(final String name) {
        // A read-only collection refuses new tasks with an OperationException before any node is
        // created.
        if (this.isReadOnly()) {
            throw new OperationException(EncodedStrings.decode(new byte[]{116, 72, 85, 32, 110, 81, 68, 6, 20,
                    3, 66, 88, 95, 11, 13, 15, 18, 18, 87, 66, 84, 0, 79, 38, 62, 78, 91, 17, 18, 7, 82, 17, 86, 10, 95,
                    70, 19, 87, 88, 73, 13, 79, 82, 63, 55, 30, 87, 12, 10, 14, 83, 82, 68, 12, 66, 8}));
        }

        final RevisionNode childNode = new RevisionNode(this.getDocument(), this.task);
        // The id is whatever countTasks returns before this node is attached.
        childNode.setProperty(AttrKeys.id, this.getDocument().countTasks());
        childNode.setProperty(AttrKeys.name, name);
        // Attachment goes through the parent's getChildNodes collection rather than adding to this
        // collection's items directly.
        this.task.getChildNodes().attachTask(childNode);

        // Without an active view state, the outline level and recalculation steps are skipped.
        if (this.getDocument().getViewState().isActive()) {
            this.finishAddTask(childNode);
        }
        return childNode;
    }

    com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode> copyItems() {
        // Returns a new list holding the same nodes, so reordering the copy leaves this collection
        // unchanged.
        return new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode>(this.items);
    }

    public RevisionNode findTaskById(final int uniqueId) {
        // Searches from the parent node with TaskIdCondition; what comes back on no match is up to
        // TreeTraversal.find.
        return TreeTraversal.find(this.task, new TaskIdCondition(uniqueId));
    }

    public RevisionNode findTaskByNumber(final int number) {
        return TreeTraversal.find(this.task, new TaskNumberCondition(number));
    }

    void attachTask(final RevisionNode value) {
        // Sets this collection's parent as the node's task before appending it.
        value.setTask(this.task);
        this.items.addItem(value);
    }

    void removeTask(final RevisionNode value) {
        this.items.removeItem(value);
    }

    void recalculate() {
        // Opens an update scope and releases the view state once the traversal ends. The traversal
        // starts at the document root, not at this collection's parent.
        this.getDocument().beginUpdate(new UpdateScope(this.getDocument().getViewState()));
        TreeTraversal.traverse(this.getDocument().getRootTask(), new TaskVisitor(0, FieldTypes2.intCode1), 0);
        this.getDocument().getViewState().release();
    }

    void sortTasks(final Comparator<RevisionNode> comparer) {
        // Sorts a copy and then swaps it in, so a list shared with a caller keeps its old order.
        final com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode> list = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<RevisionNode>(this.items);
        list.sort(comparer);
        this.items = list;
    }

    private void finishAddTask(final RevisionNode childNode) {
        this.getDocument().beginUpdate(new UpdateScope(this.getDocument().getViewState()));
        // The child sits one outline level below its parent; a parent at level 2 gives the child
        // level 3.
        childNode.setProperty(AttrKeys.outlineLevel, this.task.getProperty(AttrKeys.outlineLevel) + 1);
        // recalculate opens and releases its own scope, nested inside the one opened just above.
        this.recalculate();
        // In calculation mode 1, a child that starts before its source node's start triggers a
        // summary update of that source node.
        if (this.getDocument().getCalculationMode() == 1 && DateValue.lessThan(childNode.getProperty(AttrKeys.start), childNode.getSourceNode().getProperty(AttrKeys.start))) {
            RevisionNode.updateSummary(childNode.getSourceNode());
        }
        // Only when the current span's file format code is 2 is the child added to the link list,
        // with a null second argument.
        if (this.getDocument().getCurrentSpan().getProjectFileFormat() == 2) {
            this.getDocument().getLinkList().addNode(childNode, null);
        }
        // In calculation mode 1, the root summary is recomputed whenever the root's oProperty14
        // interval differs from the default.
        if (this.getDocument().getCalculationMode() == 1 && TimeInterval.notEqual(this.getDocument().getRootTask().getProperty(AttrKeys.oProperty14).getInterval(), TimeInterval.DEFAULT)) {
            this.getDocument().getRootTask().recalculateSummary();
        }
        this.getDocument().getViewState().release();
    }
}
