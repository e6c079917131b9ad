/*
 * Describes a layout section: edges, margins, offsets, indent, padding, a mode held to the range 1
 * to 4, three matrices, integer and short item lists, and an optional parent. Matrices and item
 * lists go through copy() when stored, and item lists also when read. The values list, by
 * contrast, is stored and returned as given. setParent only accepts a parent that passes the
 * isEmpty check. Two static CacheMap tables are built once, when the class is initialized.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.ItemList;
import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.drawing.Matrix;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import java.util.List;

public class Section {

    /**
     * mapA maps each code from 0 to 24 to a value between 0 and 10, and many codes share the value
     * 1. mapB maps 0 to 7 onto a reordering of 0 to 7.
     */
    private static final CacheMap<Integer, Integer> mapA;
    private static final CacheMap<Integer, Integer> mapB;
    private Section parent;
    private ItemList<Integer> intItems;
    private ItemList<Short> shortItems;
    private Matrix matrixA;
    private Matrix matrixB;
    private Matrix matrixC;
    private int mode;
    private int count;
    private List<Integer> values;
    private int margin;
    private int width;
    private int offsetY;
    private int offsetX;
    private int indent;
    private int padding;
    private String text;
    private int top;
    private int right;
    private int bottom;
    private int left;
    private int spacing;
    private int extra;
    
    /**
     * mode starts at 1, the lowest allowed value, and width starts at a fixed constant. parent,
     * values and text start null.
     */
    public Section() {
        this.matrixA = new Matrix();
        this.shortItems = new ItemList<Short>();
        this.matrixB = new Matrix();
        this.intItems = new ItemList<Integer>();
        this.matrixC = new Matrix();
        this.mode = 1;
        this.setWidth(188743729);
    }
    
    public final void setLeft(final int value) {
        this.left = value;
    }
    
    public final void setTop(final int value) {
        this.top = value;
    }

    void setMatrixA(final Matrix value) {
        this.matrixA = value.copy();
    }
    
    public final void setRight(final int value) {
        this.right = value;
    }

    public final void setBottom(final int value) {
        this.bottom = value;
    }
    
    final ItemList<Short> getShortItems() {
        // Both the getter and the setter pass the list through copy(), so changing a returned list
        // does not touch the stored one.
        return this.shortItems.copy();
    }
    
    final void setShortItems(final ItemList<Short> value) {
        this.shortItems = value.copy();
    }

    public final void setIndent(final int value) {
        this.indent = value;
    }
    
    public final void setSpacing(final int value) {
        this.spacing = value;
    }
    
    public final void setPadding(final int value) {
        this.padding = value;
    }
    
    public final void setMargin(final int value) {
        this.margin = value;
    }

    void setMatrixB(final Matrix value) {
        this.matrixB = value.copy();
    }
    
    public final String getText() {
        return this.text;
    }
    
    public final void setText(final String value) {
        this.text = value;
    }
    
    public final Section getParent() {
        return this.parent;
    }
    
    public final void setWidth(final int value) {
        this.width = value;
    }
    
    public final void setMode(final int value) {
        // Values 1 through 4 are stored as given. Anything else, for example 0 or 5, sets mode
        // back to 1 rather than throwing.
        if (value <= 4 && value >= 1) {
            this.mode = value;
        }
        else {
            this.mode = 1;
        }
    }
    
    public final List<Integer> getValues() {
        // Unlike the item lists, this returns the stored list itself, so a caller's changes to it
        // affect this section.
        return this.values;
    }
    
    public final void setValues(final List<Integer> value) {
        this.values = value;
    }
    
    ItemList<Integer> getIntItems() {
        return this.intItems.copy();
    }
    
    void setIntItems(final ItemList<Integer> value) {
        this.intItems = value.copy();
    }
    
    public final void setCount(final int value) {
        this.count = value;
    }
    
    void setMatrixC(final Matrix value) {
        this.matrixC = value.copy();
    }
    
    public final void setOffsetX(final int value) {
        this.offsetX = value;
    }
    
    public final void setOffsetY(final int value) {
        this.offsetY = value;
    }
    
    public final void setExtra(final int value) {
        this.extra = value;
    }
    
    private static CacheMap<Integer, Integer> buildMapA() {
        // Holds 25 entries, one for each code from 0 to 24.
        final CacheMap<Integer, Integer> map = new CacheMap<Integer, Integer>(26);
        map.addItem(0, 0);
        map.addItem(14, 6);
        map.addItem(8, 1);
        map.addItem(9, 1);
        map.addItem(10, 1);
        map.addItem(19, 10);
        map.addItem(18, 1);
        map.addItem(17, 1);
        map.addItem(13, 1);
        map.addItem(16, 1);
        map.addItem(15, 1);
        map.addItem(3, 9);
        map.addItem(2, 2);
        map.addItem(1, 1);
        map.addItem(21, 4);
        map.addItem(23, 7);
        map.addItem(11, 1);
        map.addItem(22, 5);
        map.addItem(24, 8);
        map.addItem(12, 1);
        map.addItem(20, 1);
        map.addItem(5, 3);
        map.addItem(7, 1);
        map.addItem(6, 1);
        map.addItem(4, 1);
        return map;
    }
    
    private static CacheMap<Integer, Integer> buildMapB() {
        // Each key from 0 to 7 appears once, and each value from 0 to 7 appears once. For example,
        // 0 maps to 4 and 1 maps to 0.
        final CacheMap<Integer, Integer> map = new CacheMap<Integer, Integer>(8);
        map.addItem(0, 4);
        map.addItem(1, 0);
        map.addItem(2, 1);
        map.addItem(3, 5);
        map.addItem(4, 2);
        map.addItem(7, 6);
        map.addItem(6, 3);
        map.addItem(5, 7);
        return map;
    }
    
    private boolean isEmpty() {
        // Returns true only for a root section, one with no parent, whose integer item list has at
        // least one entry. Each call takes a fresh copy of the list through getIntItems.
        return this.getParent() == null && !this.getIntItems().isEmpty();
    }
    
    public final void setParent(final Section sec) {
        // Null clears the parent. Otherwise the candidate must be a root with integer items. A
        // candidate that has its own parent, or has no integer items, is rejected with
        // FormatArgumentException, and the current parent stays unchanged.
        if (sec != null && !sec.isEmpty()) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}));
        }
        this.parent = sec;
    }
    
    static {
        // The static fields are final, so this block is where they are assigned, once at class
        // initialization.
        mapA = buildMapA();
        mapB = buildMapB();
    }
}
