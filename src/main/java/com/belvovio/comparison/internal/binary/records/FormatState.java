/*
 * Holds one mutable set of formatting values: a start and end index, a count, owner and parent
 * ids, a weight, and visibility, lock and level. deepClone builds a fresh instance carrying all
 * nine values.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;

class FormatState implements DeepCloneable {
    private int startIndex;
    private int endIndex;
    private int count;
    /**
     * Owner and parent ids start at -1 while the other ints start at 0; visible starts true and
     * locked starts false.
     */
    private int ownerId = -1;
    private int parentId = -1;
    private int weight;
    private boolean visible = true;
    private boolean locked = false;
    private int level = 0;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Every field is a primitive, so the copy shares nothing with the source. A field added to the
     * class must also be copied here, or clones will fall back to its default.
     */
    @Override
    public Object deepClone() {
        FormatState o = new FormatState();
        o.setStartIndex(getStartIndex());
        o.setEndIndex(getEndIndex());
        o.setCount(getCount());
        o.setOwnerId(getOwnerId());
        o.setParentId(getParentId());
        o.setWeight(getWeight());
        o.setVisible(isVisible());
        o.setLocked(isLocked());
        o.setLevel(getLevel());
        return o;
    }
}
