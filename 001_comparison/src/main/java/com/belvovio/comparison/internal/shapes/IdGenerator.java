/*
 * Hands out increasing long ids for the owning DrawingState; counter starts at 1 and nextId
 * pre-increments it, so successive calls return 2, 3, 4 and so on.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.Dictionary2;

class IdGenerator {
    private DrawingState owner;
    private int currentIndex = -1;
    private Dictionary2<Long, Object> cache;

    IdGenerator(DrawingState owner) {
        this.owner = owner;
        this.cache = new Dictionary2<Long, Object>();
    }

    public DrawingState getOwner() {
        return owner;
    }

    long nextId() {
        return ++this.counter;
    }

    private long counter = 1;

}
