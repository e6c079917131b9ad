/*
 * Stores shape style options in a ValueStore keyed by integer, with a shared DEFAULT style whose
 * keys 0 to 8 are filled once in the static block. Each new style sets its store's parent to
 * DEFAULT through a StyleRef. copy clones the style and then gives the clone the result of
 * values.copy() instead of the store reference that Object.clone leaves shared.
 */
package com.belvovio.comparison.internal.fields2;

final class ShapeStyle extends StyleBase implements Cloneable {
    private ValueStore values = new ValueStore();
    /**
     * DEFAULT is assigned only after its own constructor returns, so the default style's parent
     * StyleRef holds null and its getValues returns null.
     */
    private static ShapeStyle DEFAULT;

    static {
        (DEFAULT = new ShapeStyle()).setOption(0, false);
        DEFAULT.setOption(1, new ColorValue(-1));
        DEFAULT.setOption(2, new ColorValue(-1));
        DEFAULT.setOption(3, false);
        DEFAULT.setOption(4, 0);
        DEFAULT.setOption(5, 4);
        DEFAULT.setOption(6, 2);
        DEFAULT.setOption(7, 2);
        DEFAULT.setOption(8, 1);
    }

    ShapeStyle() {
        this.values.setParent(new StyleRef(DEFAULT));
    }

    @Override
    final void applyTo(StyleTarget target) {
    }

    @Override
    final int getTypeId() {
        return 6;
    }

    /**
     * The clone's store is replaced so that setOption on one style does not go through the other's
     * store reference.
     */
    final ShapeStyle copy() {
        ShapeStyle copy;
        (copy = (ShapeStyle)this.memberwiseClone()).values = (ValueStore)this.values.copy();
        return copy;
    }

    final void setOption(int key, Object value) {
        this.values.put(key, value);
    }

    final Object getOption(int key) {
        return this.values.getLocal(key);
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class StyleRef implements StyleSource, Cloneable {
        private ShapeStyle owner;

        public StyleRef(ShapeStyle owner) {
            this.owner = owner;
        }

        @Override
        public final StyleValues getValues() {
            return this.owner != null ? this.owner.values : null;
        }

        @Override
        public final StyleSource copy() {
            // Copying a reference also copies the style it points to, so the new reference gets
            // its own ShapeStyle object.
            StyleRef copy;
            (copy = (StyleRef)this.memberwiseClone()).owner = this.owner.copy();
            return copy;
        }

        private Object memberwiseClone() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
