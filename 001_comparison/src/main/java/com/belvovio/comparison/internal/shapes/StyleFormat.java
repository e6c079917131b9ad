/*
 * Holds a style's type, offset and level as plain fields, backed by a new StyleContextData that
 * the constructor hands to the base class.
 */
package com.belvovio.comparison.internal.shapes;

public class StyleFormat extends SlideElement implements StyleApi {
    int type;
    int offset;
    /**
     * Starts at -1, while type and offset start at 0.
     */
    int level = -1;

    public StyleFormat() {
        super(new StyleContextData());
    }

    /**
     * The cast relies on the base class returning the StyleContextData given in the constructor,
     * and getContext goes through it.
     */
    final StyleContextData getSourceContext() {
        return (StyleContextData) super.getContext();
    }

    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public final void setLevel(int value) {
        this.level = value;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final void setType(int value) {
        this.type = value;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(int value) {
        this.offset = value;
    }

    @Override
    ElementContext getContext() {
        return getSourceContext();
    }
}
