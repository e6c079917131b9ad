/*
 * Runs a selection operation over the elements of a document tree in a fixed order. start or begin
 * binds the task to an element, its context and a completion guard, snapshots the tree's elements
 * and runs a dependency scheduler. run then calls the subclass hooks onPrepare and onExecute,
 * solves layout, passes each element through the item calculator, resets and refreshes elements,
 * processes the tree and flushes pending layout before disposing the guard. Subclasses choose
 * elements through collectItems with an ItemVisitor.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.IntegerMap;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.NodeSequence;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Base;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.base.lang.Iterables;

abstract class SelectionTask implements Operation {
    private final ItemCalculator itemSet = new ItemCalculator();

    private void releaseItems() {
        Iterator __enum = items.getEnumerator();
        try {
            while (__enum.hasNext()) {
                ComparisonElement node = (ComparisonElement) __enum.next();
                itemSet.process(node);
            }
        } finally {
            // An iterator that is a CloseableIterator is disposed even when processing throws.
            if (Iterables.isInstance(__enum, CloseableIterator.class)) {
                ((CloseableIterator) __enum).dispose();
            }
        }
    }

    private void processItems() {
        Iterator __enum = items.getEnumerator();
        try {
            while (__enum.hasNext()) {
                ComparisonElement node = (ComparisonElement) __enum.next();
                // An element whose boolean tag property is true is left untouched; every other
                // element is reset and then refreshed.
                if (node.getProperty(TypeTags.booleanTag.copy()).booleanValue()) {
                    continue;
                }
                node.reset();
                node.refresh();
            }
        } finally {
            if (Iterables.isInstance(__enum, CloseableIterator.class)) {
                ((CloseableIterator) __enum).dispose();
            }
        }
        // Only after every element has been refreshed is layout applied from the current item,
        // with both flags false.
        NodeTreeLayout.apply(getCurrentItem(), false, false);
    }

    protected abstract static class ItemVisitor extends Base {
        public abstract void visit(ComparisonElement node);
    }

    protected final void collectItems(ItemCollection<Integer> indices, ItemVisitor visitor) {
        for (int i = 0; i < (indices.size()); i++) {
            ComparisonElement node = (ComparisonElement) getContext().getElements().get_Item(indices.get(i));
            boolean isSet = node.getProperty(TypeTags.objectTag.copy()).getLeft();
            boolean selected = isSet && isActive();

            // Visits an element when its object tag is unset, or when it is set and the task is
            // active. For example, with active false only unset elements are visited, and with
            // active true every indexed element is visited.
            if (!isSet || selected) {
                visitor.visit(node);
            }
        }
    }

    @Override
    public final void run() {
        // With no elements there is nothing to process, so only the guard is disposed.
        if ((items == null) || (items.size() == 0)) {
            completion.dispose();
            return;
        }

        onPrepare();
        onExecute();

        // Layout is solved after both subclass hooks and before any element is processed, so the
        // solver sees the state the hooks leave.
        LayoutSolver.solve(getContext());

        releaseItems();
        processItems();

        TreeProcessor.process(getContext().getRoot());

        NodeTreeLayout.flushPending(getCurrentItem());

        completion.dispose();
    }

    protected abstract void onPrepare();

    private boolean active;
    final boolean isActive() {
        return active;
    }
    final void setActive(boolean value) {
        active = value;
    }

    private DocumentContext context;
    final DocumentContext getContext() {
        return context;
    }
    private void setContext(DocumentContext value) {
        context = value;
    }

    private ComparisonElement currentItem;
    final ComparisonElement getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItem(ComparisonElement value) {
        currentItem = value;
    }

    private ItemCollection<ComparisonElement> items;
    final NodeSequence<ComparisonElement> getItems() {
        return items;
    }

    private DependencyScheduler operationState;
    final DependencyScheduler getOperationState() {
        return operationState;
    }
    private void setOperationState(DependencyScheduler value) {
        operationState = value;
    }


    private CloseableGuard completion;
    public final void begin(ComparisonElement node) {
        setCurrentItem(node);
        // A null element still becomes the current item, but the method returns before the
        // context, guard, items and scheduler are set.
        if (node == null) {
            return;
        }

        setContext(node.getContext());

        completion = new CloseableGuard(getContext());

        // an unset date on the element takes the document's date
        if (DateTime.areEqual(node.getDateProperty(TypeTags.dateTag), DateTime.MIN_VALUE)) {
            node.setProperty(TypeTags.dateTag.copy(), getContext().getDate(TypeCodes.defaultDate).copy());
        }

        // Snapshots the elements collected from the context root at this moment; run iterates this
        // collection.
        items = new ItemCollection<ComparisonElement>(ComparisonElement.collect(getContext().getRoot()));
        setOperationState(new DependencyScheduler());
        // Skip-unchanged follows isActive at this point, so setActive must be called before begin
        // for it to take effect.
        getOperationState().setSkipUnchanged(isActive());

        getOperationState().setRoot(node);
        getOperationState().execute();
    }

    protected final IntegerMap<Integer, ComparisonElement> leftItems = new CacheMap<Integer, ComparisonElement>();
    protected final IntegerMap<Integer, ComparisonElement> rightItems = new CacheMap<Integer, ComparisonElement>();


    protected abstract void onExecute();

    @Override
    public void start(Object arg) {
        begin((ComparisonElement) arg);
    }


}
