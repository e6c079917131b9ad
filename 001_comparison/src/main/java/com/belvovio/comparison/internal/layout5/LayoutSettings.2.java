/*
 * Collects write-only layout settings: offsets, row and column counts, depth, weight, priority and
 * text flags, each stored as given with no range checks. Within the package it also exposes a
 * cache of integer items, and it nests an enumeration-style type that is registered with EnumBase.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.EnumBase;

public class LayoutSettings {

    public final void setStartOffset(int value) {
        this.startOffset = value;
    }
    public final void setWrapText(boolean value) {
        this.wrapText = value;
    }
    public final void setEndOffset(int value) {
        this.endOffset = value;
    }
    public final void setTrimSpaces(boolean value) {
        this.trimSpaces = value;
    }
    public final void setRowCount(int value) {
        this.rowCount = value;
    }
    public final void setColumnCount(int value) {
        this.columnCount = value;
    }
    public final void setVisible(boolean value) {
        this.visible = value;
    }
    public final void setDepth(int value) {
        this.depth = value;
    }
    public final void setWeight(int value) {
        this.weight = value;
    }
    /**
     * Package-private, and returns the final collection itself, so callers that add or remove
     * items change this object's cache; the field is created once and never replaced.
     */
    ItemCollection<Integer> getItemCache() {
        return itemCache;
    }
    public final void setPriority(int value) {
        this.priority = value;
    }

    private int startOffset;
    private int endOffset;
    private int rowCount;
    private int columnCount;
    private int weight;
    private int priority;
    private boolean visible;
    private boolean wrapText;
    private boolean trimSpaces;
    private int depth;
    private final ItemCollection<Integer> itemCache = new ItemCollection<Integer>();


    /**
     * The private constructor blocks instances from outside, and the static block registers a
     * descriptor with EnumBase that ties this class to Integer values.
     */
    public static final class ValueTypes extends EnumBase {
        private ValueTypes() {

        }

        static {
            EnumBase.register(new EnumBase.EnumDescriptor(ValueTypes.class, Integer.class) {
                {
                    // Ten constants are added with values 1 through 10 in order; each name is
                    // produced by StringDecoder.
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 2L);
                    addConstant(StringDecoder.decode(new byte[]{}), 3L);
                    addConstant(StringDecoder.decode(new byte[]{}), 4L);
                    addConstant(StringDecoder.decode(new byte[]{}), 5L);
                    addConstant(StringDecoder.decode(new byte[]{}), 6L);
                    addConstant(StringDecoder.decode(new byte[]{}), 7L);
                    addConstant(StringDecoder.decode(new byte[]{}), 8L);
                    addConstant(StringDecoder.decode(new byte[]{}), 9L);
                    addConstant(StringDecoder.decode(new byte[]{}), 10L);
                }
            });

        }
    }
}
