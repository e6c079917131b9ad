/*
 * Plain holder for a shape marker's data: a style byte starting at 9, a flag starting false, a
 * child element, an effect container, the shape and a long offset. Each setter stores its argument
 * as given, with no checks or notification.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class ShapeMarker extends AbstractMarker {
    private byte style = 9;
    private ChildElement child;
    private EffectContainer effects;
    private boolean flagged = false;
    private IShape shape;
    /**
     * Defaults to 0 until setOffset is called; any long, including a negative one, is kept.
     */
    private long offset;

    public byte getStyle() {
        return this.style;
    }

    public void setStyle(byte value) {
        this.style = value;
    }

    public ChildElement getChild() {
        return this.child;
    }

    public void setChild(ChildElement value) {
        this.child = value;
    }

    public EffectContainer getEffects() {
        return this.effects;
    }

    public void setEffects(EffectContainer value) {
        this.effects = value;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    public IShape getShape() {
        return this.shape;
    }

    public void setShape(IShape value) {
        this.shape = value;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }
}
