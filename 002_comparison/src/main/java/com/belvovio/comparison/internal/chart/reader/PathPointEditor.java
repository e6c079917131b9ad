/*
 * Resizes the shapes inside a group node as a horizontal coordinate moves, remembering the last
 * coordinates so each call applies only the change since the previous one. moveTo makes sure the
 * group has a transform, then either scales and shifts the group's first two child paths (modes 1
 * and 4) or scales the whole group in both directions. lastX is updated after either branch, lastY
 * only by the whole-group scaling.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.GroupNode;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.MathUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.Matrix;
import com.belvovio.comparison.internal.codec.io.stream.internal.PathNode;

final class PathPointEditor {
    private GroupNode path;
    private int mode;
    private float lastX;
    private float lastY;
    /**
     * Added to both the old and the new X before the horizontal ratio in applyFirstPoint is taken;
     * zero unless the five-argument constructor is used.
     */
    private float offset;

    PathPointEditor(GroupNode path, float lastX, float lastY, int mode) {
        this.path = path;
        this.lastX = lastX;
        this.lastY = lastY;
        this.mode = mode;
        this.offset = 0.0F;
    }

    PathPointEditor(GroupNode path, float lastX, float lastY, int mode, float offset) {
        this(path, lastX, lastY, mode);
        this.offset = offset;
    }

    final void moveTo(float newX, float newY) {
        // A move whose X is close to the last X does nothing, even when Y changed, so lastY and
        // every transform stay as they were.
        if (MathUtils.areClose(this.lastX, newX)) {
            return;
        }

        if (this.path.getTransform() == null) {
            this.path.setTransform(new Matrix());
        }

        switch (mode) {
            case 1:
            case 4:
                applyFirstPoint(newX);
                applySecondPoint(newX);
                break;

            default:
                scaleShape(newX, newY);
                break;
        }
        lastX = newX;
    }

    final float getLastX() {
        return lastX;
    }

    final float getLastY() {
        return lastY;
    }

    final GroupNode getPath() {
        return path;
    }

    /**
     * Scales the group transform by newX/lastX horizontally and newY/lastY vertically, then
     * divides the first child's stroke width by the horizontal ratio; e.g. lastX 100, newX 200 and
     * width 4 give ratio 2 and width 2.
     */
    private void scaleShape(float newX, float newY) {
        PathNode shape;
        if ((shape = IntEncoder.castOrNull(this.path.getChild(0), PathNode.class)) == null) {
            return;
        }

        float ratio = newX / this.lastX;
        this.path.getTransform().scale(ratio, newY / this.lastY, 0);
        this.lastY = newY;
        if (shape.getStroke() != null) {
            shape.getStroke().setWidth(shape.getStroke().getWidth() / ratio);
        }
    }

    private void applyFirstPoint(float newX) {
        PathNode shape;
        if ((shape = IntEncoder.castOrNull(this.path.getChild(0), PathNode.class)) == null) {
            return;
        }

        if (shape.getTransform() == null) {
            shape.setTransform(new Matrix());
        }

        // Example: lastX 100, newX 150 and offset 10 give a horizontal scale of 160 / 110.
        shape.getTransform().scale((newX + this.offset) / (this.lastX + this.offset), 1.0F, 0);
    }

    /**
     * Shifts the second child right by half the X change, e.g. lastX 100 and newX 150 give a
     * translation of 25; groups with fewer than two children are left alone.
     */
    private void applySecondPoint(float newX) {
        if (this.path.getCount() < 2) {
            return;
        }

        PathNode shape;
        if ((shape = IntEncoder.castOrNull(this.path.getChild(1), PathNode.class)) == null) {
            return;
        }

        if (shape.getTransform() == null) {
            shape.setTransform(new Matrix());
        }

        shape.getTransform().translate((newX - this.lastX) / 2.0F, 0.0F, 0);
    }
}
