/*
 * A named scale with an index, read-only from outside; the copying constructor keeps an existing
 * item's name and scale but assigns a new index.
 */
package com.belvovio.comparison.internal.layout5;

public final class Dimension2 {
    private String name;
    private float scale;
    private int index;

    /**
     * Leaves the index at its default of 0.
     */
    public Dimension2(String name, float scale) {
        setName(name);
        setScale(scale);
    }

    public Dimension2(String name, float scale, int index) {
        setName(name);
        setScale(scale);
        setIndex(index);
    }

    /**
     * The source item must be non-null; its name and scale are copied, and only the index differs.
     */
    public Dimension2(Dimension2 item, int index) {
        setName(item.getName());
        setScale(item.getScale());
        setIndex(index);
    }

    public final String getName() {
        return this.name;
    }

    private void setName(String value) {
        this.name = value;
    }

    public final float getScale() {
        return this.scale;
    }

    private void setScale(float value) {
        this.scale = value;
    }

    public final int getIndex() {
        return this.index;
    }

    private void setIndex(int value) {
        this.index = value;
    }
}
