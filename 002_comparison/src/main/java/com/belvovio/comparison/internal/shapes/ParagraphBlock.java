/*
 * Holds per-paragraph state: a build type, an index that starts at -1, an owner collection, a
 * dirty flag and a child context whose items are animation effects. notifyChildren pushes this
 * block into each effect's preset properties.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.slides.runtime.types.Disposable;

import java.util.Iterator;

public class ParagraphBlock implements IParagraphBlock {
    int buildType = 0;
    int index = -1;
    private ShapeCollection3 owner;
    private ShapeContext children = new ShapeContext();
    boolean dirty;

    public int getBuildType() {
        return this.buildType;
    }

    public void setBuildType(int value) {
        this.buildType = value;
    }

    ShapeCollection3 getOwner() {
        return this.owner;
    }

    void setOwner(ShapeCollection3 value) {
        this.owner = value;
    }

    ShapeContext getChildren() {
        return this.children;
    }

    /**
     * Each item must be an AnimationEffect, or the cast throws. The finally block disposes the
     * enumerator when it is Disposable, even if update throws.
     */
    void notifyChildren() {
        Iterator enumerator = this.getChildren().getChildren().getItemsEnumerator();

        try {
            while (enumerator.hasNext()) {
                AnimationEffect child = (AnimationEffect) enumerator.next();
                child.getPresetProperties().update(this);
            }
        } finally {
            if (BitOps.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

    }
}
