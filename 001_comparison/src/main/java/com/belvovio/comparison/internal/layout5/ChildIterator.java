/*
 * Walks a ComparisonElement tree in pre-order using a stack of child iterators. The top iterator
 * supplies the next element, and when that element has children their iterator is pushed, so they
 * come before its later siblings. Exhausted iterators are popped until one has more or the stack
 * is empty.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.Stack;

import java.util.Iterator;

import static com.belvovio.comparison.internal.layout5.system.core.ArrayUtil.asIterable;

final class ChildIterator extends Cursor2<ComparisonElement> {
    private final Stack<Iterator<ComparisonElement>> iteratorStack;

    public ChildIterator(ComparisonElement tree) {
        this(tree, true);
    }

    public ChildIterator(ComparisonElement tree, boolean includeSelf) {
        this.iteratorStack = new Stack<>();

        // With includeSelf false the root itself is never yielded, and a tree without children
        // yields nothing.
        Iterable<ComparisonElement> iterable = includeSelf
                ? asIterable(new ComparisonElement[]{tree})
                : tree.getChildren4();
        iteratorStack.push(iterable.iterator());
    }

    // depth-first walk: each call moves to the next element and descends into its children
    @Override
    public boolean hasNext() {
        // hasNext is the step itself: every true result has already stored a new element with
        // setValue, so two calls in a row skip one element.
        while (iteratorStack.size() > 0) {
            Iterator<ComparisonElement> current = iteratorStack.peek();
            if (current.hasNext()) {
                this.setValue(current.next());
                ComparisonElement currentRow = this.next();

                if (currentRow != null
                        && currentRow.getChildren4().size() > 0) {
                    iteratorStack.push(currentRow.getChildren4().iterator());
                }
                return true;
            } else {
                iteratorStack.pop();
            }
        }
        return false;
    }

}
