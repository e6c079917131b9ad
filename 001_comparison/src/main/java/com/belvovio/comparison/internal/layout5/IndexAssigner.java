/*
 * Numbers items as a visitor walks them. Each visit writes the current counter under indexKey and
 * then increments it, so numbering runs on across visits; the before and after hooks do nothing.
 */
package com.belvovio.comparison.internal.layout5;

class IndexAssigner<T extends ValueAccessor<K>, K> implements ItemVisitor {
    private int counter;
    private final TypeKey<Integer, K, ?> indexKey;

    public IndexAssigner(int start, TypeKey<Integer, K, ?> indexKey) {
        // The first item visited gets start. With start 1, three visits write 1, 2 and 3 and leave
        // getCounter() at 4, the next index to be handed out.
        this.counter = start;
        this.indexKey = indexKey;
    }

    // Writes the running counter to the item, then advances it.
    public final void assignIndex(T item, int position) {
        item.write(this.indexKey, Integer.valueOf(this.counter++));
    }

    public final int getCounter() {
        return this.counter;
    }

    public final void onBefore(T item, int position) {
    }

    public final void onAfter(T item, int position) {
    }

    @Override
    public void visitAfter(Object item, int position) {
        this.onAfter((T) item, position);
    }

    @Override
    public void visitBefore(Object item, int position) {
        this.onBefore((T) item, position);
    }

    @Override
    public void visit(Object item, int position) {
        this.assignIndex((T) item, position);
    }
}
