package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.internal.operators.TypeCheck;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.runtime.ArrayUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.system.IDisposable;
import com.belvovio.comparison.internal.components.graphics.imaging.system.SerializableAttribute;
import com.belvovio.comparison.internal.components.graphics.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Represents a plane figure within a path.
 */
@SerializableAttribute
public class Figure extends ObjectWithBounds {
    /**
     * Shapes consisting current figure
     */
    private final List<Shape> shapes = new List<Shape>();

    /**
     * Determines if current figure is closed
     */
    private boolean closed;

    /**
     * Get components of current figure
     *
     * @return the shapes of the current figure
     */
    public Shape[] getShapes() {
        return this.shapes.toArray(new Shape[0]);
    }

    /**
     * A new figure starts open, since closed defaults to false.
     */
    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }

    /**
     * Add new shape
     *
     * @param value the shape to add
     */
    public void addShape(Shape value) {
        this.shapes.addItem(value);
    }

    /**
     * Appends after the existing shapes, keeping the array's order.
     */
    public void addShapes(Shape[] value) {
        this.shapes.addRange(ArrayUtils.toList(value));
    }

    /**
     * Transforms every shape in place, in insertion order. The iterator is disposed in the finally
     * block if it is disposable, so it is released even when a shape throws.
     */
    @Override
    public void transform(Matrix graphicsMatrix) {
        Iterator iterator = this.shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ((Shape) iterator.next()).transform(graphicsMatrix);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static class FigureState {
    }
}
