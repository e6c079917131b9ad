/*
 * Wraps a ChildNode and records which of its properties were assigned through this wrapper, with
 * each setter raising a matching flag. A depth counter shifts the index: an index seen from
 * outside refers to the last of depth positions that start at the node's own index.
 */
package com.belvovio.comparison.internal.css;

final class SectionState {
    private ChildNode target;
    private boolean sizeSet;
    private boolean nameSet;
    private boolean indexSet;
    private boolean offsetSet;
    private boolean limitSet;
    private int size;
    private int depth;

    SectionState(ChildNode node) {
        this.target = node;
    }

    final void incrementDepth() {
        ++this.depth;
    }

    final void resetDepth() {
        this.depth = 0;
    }

    final ChildNode getTarget() {
        return this.target;
    }

    final boolean hasDepth() {
        return this.depth > 0;
    }

    final int getSize() {
        return this.size;
    }

    final void setSize(int size) {
        this.size = size;

        this.sizeSet = true;
    }

    final boolean isSizeSet() {
        return this.sizeSet;
    }

    final String getName() {
        return this.target.getName();
    }

    final void setName(String name) {
        this.target.setName(name);

        this.nameSet = true;
    }

    final boolean isNameSet() {
        return this.nameSet;
    }

    /**
     * With a node index of 5 and a depth of 3 this returns 7. setIndex reverses the shift, so
     * setIndex(7) at depth 3 stores 5.
     */
    final int getLastIndex() {
        return this.target.getIndex() + this.depth - 1;
    }

    final void setIndex(int index) {
        // An index that becomes invalid after the depth adjustment is ignored and leaves indexSet
        // unchanged.
        if (ChildNode.isValidIndex(index - this.depth + 1)) {
            this.target.setIndex(index - this.depth + 1);

            this.indexSet = true;
        }
    }

    final boolean isIndexSet() {
        return this.indexSet;
    }

    final int getCount() {
        return this.target.getCount();
    }

    /**
     * setOffset and setLimit write the node's count and limit, which getCount and getPosition read
     * back.
     */
    final void setOffset(int offset) {
        this.target.setCount(offset);

        this.offsetSet = true;
    }

    final boolean isOffsetSet() {
        return this.offsetSet;
    }

    final int getPosition() {
        return this.target.getLimit();
    }

    final void setLimit(int limit) {
        this.target.setLimit(limit);

        this.limitSet = true;
    }

    final boolean isLimitSet() {
        return this.limitSet;
    }
}
