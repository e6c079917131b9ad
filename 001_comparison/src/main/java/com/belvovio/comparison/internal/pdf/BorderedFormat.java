/*
 * Abstract base that carries an export format, a lock flag and a group of package-visible text and
 * index fields, plus nested value types that describe borders and embedded resources. Subclasses
 * assign the protected format field, and getFormat returns it unchanged. The constructor clears
 * the lock through setLocked. EdgeSet and BorderSet each hold one optional value per side, and
 * every side starts as null. Border supplies per-side defaults of width 1, a solid style and the
 * default brush colour.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.tasks.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.BrushColors;

import java.awt.Color;

public abstract class BorderedFormat {
    /**
     * Data formats
     */
    public SaveFormat getFormat() {
        return format;
    }

    /**
     * Stays null until a subclass assigns it, so getFormat returns null before then.
     */
    protected SaveFormat format;

    private boolean visible = true;
    private boolean locked;
    /**
     * The lock starts false; setLocked is final, so subclasses cannot change how the flag is
     * stored.
     */
    protected BorderedFormat() {
        this.setLocked(false);
    }


    String title;
    String description;
    String label;
    int index = 0;
    TaskResult fill;
    String key;

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }


    public static enum ResourceType {
        /**
         * Indicates that resource is an image
         */
        Image(0),
        /**
         * Indicates that resource is a font
         */
        Font(1);

        private final int code;

        ResourceType(int code) {
            this.code = code;
        }
    }

    public static class Resource {
        private ResourceType type;


        private String name;


        private byte[] data;

        /**
         * Whether data is loaded
         */
        private boolean loaded;


        void setName(String value) {
            name = value;
        }


        void setData(byte[] value) {
            data = value;
        }

        /**
         * Whether data is loaded
         */
        public boolean isLoaded() {
            return loaded;
        }

        private Resource() {
        }

        /**
         * The kind is fixed here; name and data are assigned afterwards through the package-level
         * setters.
         */
        Resource(ResourceType type) {
            this.type = type;
        }
    }

    public static enum BorderStyle {
        None(0),
        Dotted(1),
        Dashed(2),
        Solid(3),
        Double(4),
        Groove(5),
        Ridge(6),
        Inset(7),
        Outset(8);

        private final int code;

        BorderStyle(int code) {
            this.code = code;
        }
    }

    public static class EdgeSet {
        public EdgeValue getTop() {
            return top;
        }

        private EdgeValue top = null;

        public EdgeValue getBottom() {
            return bottom;
        }

        private EdgeValue bottom = null;

        public EdgeValue getLeft() {
            return left;
        }

        private EdgeValue left = null;

        public EdgeValue getRight() {
            return right;
        }

        private EdgeValue right = null;
    }

    public static class EdgeValue {
        /**
         * set separates an explicitly given value from the default 0 held in value; both fields
         * start as false and 0.
         */
        public final boolean isSet() {
            return set;
        }

        private boolean set;

        public final int getValue() {
            return value;
        }

        private int value;

    }

    public static class BorderSet {
        /**
         * True when at least one side has a Border; a set whose four sides are all null counts as
         * having no borders.
         */
        boolean hasAny() {
            return getTop() != null || getBottom() != null || getLeft() != null || getRight() != null;
        }

        public Border getTop() {
            return top;
        }

        private Border top = null;

        public Border getBottom() {
            return bottom;
        }

        private Border bottom = null;

        public Border getLeft() {
            return left;
        }

        private Border left = null;

        public Border getRight() {
            return right;
        }

        private Border right = null;
    }

    public static class Border {
        public int getWidth() {
            return width;
        }

        private int width = 1;

        public Color getColor() {
            return color;
        }

        /**
         * Evaluated each time a Border is constructed, taking the colour of the default brush at
         * that moment.
         */
        private Color color = BrushColors.getDefault().getDefaultBrush().getColor();

        public BorderStyle getStyle() {
            return style;
        }

        private BorderStyle style = BorderStyle.Solid;
    }
}
