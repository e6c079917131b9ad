package com.belvovio.comparison.internal.c.a.i.masking.options;

import com.belvovio.comparison.internal.c.a.i.Rectangle;

public class AssumedObjectData {
    private Rectangle bounds = new Rectangle();
    private int type;

    public AssumedObjectData(){

    }

    // Creates new instance of the object related to its type with estimated bounds.
    public AssumedObjectData(int objectType, Rectangle bounds) {
        // Negative X and Y are clamped to 0, while width and height are kept. For example, (-5, 3,
        // 10, 10) becomes (0, 3, 10, 10).
        this.setBounds(new Rectangle(Math.max(0, bounds.getX()), Math.max(0, bounds.getY()),
                bounds.getWidth(), bounds.getHeight()));
        this.type = objectType;
    }

    // Type of segmented object.
    public final int getType() {
        return this.type;
    }

    // Estimated object's bounds.
    public final Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Applies the same clamping and stores a new rectangle.
     */
    public final void setBounds(Rectangle value) {
        this.bounds = new Rectangle(Math.max(0, value.getX()), Math.max(0, value.getY()),
                value.getWidth(), value.getHeight());
    }
}
