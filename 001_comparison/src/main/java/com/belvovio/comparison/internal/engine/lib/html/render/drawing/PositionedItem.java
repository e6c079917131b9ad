/*
 * Wraps one LayoutRenderer for text layout. Index, coordinates and rotation are read and written
 * straight through to the wrapped renderer. The four flags exist only on the wrapper.
 */
package com.belvovio.comparison.internal.engine.lib.html.render.drawing;

public class PositionedItem {
    private final LayoutRenderer item;
    public boolean skipped;
    public boolean positioned;
    public boolean absolute;
    public boolean chunkStart;

    /**
     * A new item starts as positioned, not absolute, not skipped and not a chunk start.
     */
    public PositionedItem(LayoutRenderer source) {
        item = source;
        chunkStart = false;
        skipped = false;
        positioned = true;
        absolute = false;
    }

    public void setIndex(int value) {
        item.index = value;
    }

    public float getX() {
        return item.x;
    }

    public void setX(float value) {
        item.x = value;
    }

    public float getY() {
        return item.y;
    }

    public void setY(float value) {
        item.y = value;
    }

    public void setRotation(float value) {
        item.rotation = value;
    }

    public float getWidth() {
        return item.getWidth();
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
