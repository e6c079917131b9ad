/*
 * Abstract base that stores a visibility flag, a name, an index and references to a comparer and a
 * shape template. It exposes them through final getters, so subclasses cannot override them; only
 * the name and visibility have setters here.
 */
package com.belvovio.comparison.internal.core.model.shapes;

abstract public class BorderElement implements IBorderElement {
    private boolean visible;
    private int index = 0;
    private Comparer comparer;
    private ShapeTemplate template;
    private String name;

    @Override
    public final Comparer getComparer() {
        return comparer;
    }

    public final ShapeTemplate getTemplate() {
        return template;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }
}
