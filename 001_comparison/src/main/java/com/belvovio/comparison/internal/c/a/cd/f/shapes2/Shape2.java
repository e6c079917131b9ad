/*
 * Base layout element with its own position, bounds and margins, each allocated per instance so no
 * two shapes share them. Subclasses may override getBounds, and getContentBounds takes the inner
 * box from whatever getBounds returns.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.f.layout.LayoutElement;

public abstract class Shape2 implements LayoutElement {
    private Vector2 position;
    private Border bounds;
    private Padding margins;

    public Shape2() {
        // Copying the EMPTY constants keeps later writes to this shape's position and bounds from
        // altering the shared values.
        position = Vector2.EMPTY.copy();
        bounds = Border.EMPTY.copy();
        margins = new Padding();
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Reads the argument and writes its values into this shape's position; the argument itself is
     * not changed.
     */
    public void copyPositionTo(Vector2 position) {
        position.copyTo(this.position);
    }

    public Border getBounds() {
        return bounds;
    }

    public Padding getMargins() {
        return margins;
    }

    public void copyMarginsTo(Padding margins) {
        margins.copyTo(this.margins);
    }

    /**
     * Subtracts the margins from the bounds, with no clamping. Position (10,20), bounds 100x50,
     * margins left 2, right 3, top 4, bottom 1 gives Box(12, 24, 95, 45).
     */
    public Box getContentBounds() {
        return new Box(getPosition().getX() + margins.getLeft(), getPosition().getY() + margins.getTop(),
                getBounds().getWidth() - margins.getLeft() - margins.getRight(),
                getBounds().getHeight() - margins.getTop() - margins.getBottom());
    }

    /**
     * Like copyPositionTo, this copies from target into this shape's position.
     */
    public void writePositionTo(Vector2 target) {
        target.copyTo(position);
    }

    public void setPosition(float x, float y) {
        writePositionTo(new Vector2(x, y));
    }

    public void shiftVertical(float dy) {
        setPosition(getPosition().getX(), getPosition().getY() + dy);
    }
}
