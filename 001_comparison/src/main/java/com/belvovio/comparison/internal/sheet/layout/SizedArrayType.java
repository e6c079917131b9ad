/*
 * Array node of a given size in which every cell holds the same single item. Cell access,
 * evaluation and text output all go to that one item, while width and height only drive shape
 * queries, cursors, splitting and packing. When EvalMode.isScalar holds for the rows argument, the
 * array behaves as a single value.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.text.TextFormatter;

class SizedArrayType extends ArrayNode {
    private final ArrayItem itemType;
    private final int width;
    private final int height;

    SizedArrayType(ArrayItem itemType, int width, int height, int firstRow, int firstColumn, boolean transposed) {
        super(firstRow, firstColumn, transposed);
        this.itemType = itemType;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ArrayItem getUniqueItem() {
        return itemType;
    }

    @Override
    public Object getValue() {
        return itemType;
    }

    @Override
    public ArrayItem getItem(int row, int column) {
        return itemType;
    }

    @Override
    public ArrayItem getItemAt(int iaIndex) {
        return itemType;
    }

    @Override
    public boolean itemEquals(int row, int column, ArrayItem value) {
        // Position is ignored: any cell equals value exactly when the shared item does.
        return itemType.isSame(value);
    }

    @Override
    public ArrayNode subArray(int firstRow, int rowCount, int firstColumn, int columnCount) {
        // The new array keeps this array's first row and column, taking rowCount as width and
        // columnCount as height.
        return new SizedArrayType(itemType, rowCount, columnCount, getFirstRow(), getFirstColumn(), false);
    }

    @Override
    public ArrayNode transpose() {
        // Swaps width and height; the item needs no rearranging because it is the same everywhere.
        return new SizedArrayType(itemType, height, width, getFirstRow(), getFirstColumn(), isTransposed());
    }

    @Override
    Object evaluateItem(int row, int column, Context context) {
        ArrayItem item = itemType;
        return item.evaluate(context);
    }

    @Override
    void appendItem(int row, int column, StringBuilder sb, FormulaStringBuilder fmt) {
        itemType.appendTo(sb, fmt);
    }

    @Override
    protected Object toVector(VectorBuilder vector) {
        // The builder is called in the order begin, fill, build, receiving only width and height
        // and no per-cell data.
        vector.begin(width);
        vector.fill(0, width, height);
        return vector.build();
    }

    @Override
    public int getDepth(Context context, int Bptgexparray) {
        return 0;
    }

    @Override
    public ArrayItem resolve(Context context) {
        return itemType.resolve(context);
    }

    @Override
    public Cursor createCursor(Context context, int rows) {
        // A 1x1 array or scalar mode yields a single-item cursor; otherwise the cursor repeats the
        // item over width by height positions.
        if ((width == 1 && height == 1) || EvalMode.isScalar(rows))
            return new SingleItemCursor(itemType, getFirstRow(), getFirstColumn(), false);
        return new RepeatedItemCursor(itemType, getFirstRow(), getFirstColumn(), width, height);
    }

    @Override
    public boolean isSingleValue(Context context, int rows) {
        return ((width == 1 && height == 1) || EvalMode.isScalar(rows));
    }

    @Override
    public boolean isSingleRow(Context context, int rows) {
        // Single-row is tested on width and single-column on height, the same pairing splitRows
        // and splitColumns use.
        return (width == 1 || EvalMode.isScalar(rows));
    }

    @Override
    public boolean isSingleColumn(Context context, int rows) {
        return (height == 1 || EvalMode.isScalar(rows));
    }

    @Override
    public long getPackedSize(Context context, int rows) {
        // Scalar mode returns a fixed constant instead of packing width and height.
        return (EvalMode.isScalar(rows)) ? 4294967297L : packSize(width, height);
    }

    @Override
    public ArrayItem split(int[] numberOfArgs, Context context, int rows) {
        // numberOfArgs needs at least two slots. Scalar mode reports 1 and 1 and returns the whole
        // array. Otherwise it reports width and height and returns the shared item, e.g. a 3 by 2
        // array gives {3, 2}.
        if (EvalMode.isScalar(rows)) {
            numberOfArgs[0] = 1;
            numberOfArgs[1] = 1;
            return this;
        }
        numberOfArgs[0] = width;
        numberOfArgs[1] = height;
        return itemType;
    }

    @Override
    public ArrayItem splitRows(int[] numberOfArgs, Context context, int rows) {
        // Splits along width: a 3 by 2 array sets numberOfArgs[0] to 3 and returns a 1 by 2 array.
        // A width of 1 or scalar mode reports 1 and returns this array unchanged; splitColumns
        // does the same along height.
        if (width == 1 || EvalMode.isScalar(rows)) {
            numberOfArgs[0] = 1;
            return this;
        }
        numberOfArgs[0] = width;
        return new SizedArrayType(itemType, 1, height, getFirstRow(), getFirstColumn(), false);
    }

    @Override
    public ArrayItem splitColumns(int[] numberOfArgs, Context context, int rows) {
        if (height == 1 || EvalMode.isScalar(rows)) {
            numberOfArgs[0] = 1;
            return this;
        }
        numberOfArgs[0] = height;
        return new SizedArrayType(itemType, width, 1, getFirstRow(), getFirstColumn(), false);
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaStringBuilder fmt) {
        // The output has the form {Size:3x2;UniqueItem:...}, with the item's own text in place of
        // the dots.
        sb.append("{Size:");
        sb.append(TextFormatter.formatInt(width));
        sb.append('x');
        sb.append(TextFormatter.formatInt(height));
        sb.append(";UniqueItem:");
        itemType.appendTo(sb, fmt);
        sb.append('}');
    }

    @Override
    public boolean isSame(ArrayItem rhs) {
        // Equal only to another kind-0 SizedArrayType with the same width and height, whose item
        // isSame also reports equal.
        if (rhs.getKind() == 0 && rhs instanceof SizedArrayType) {
            SizedArrayType s = (SizedArrayType) rhs;
            return (width == s.width && height == s.height && itemType.isSame(s.itemType));
        }
        return false;
    }

    @Override
    public ArrayItem commonItem(ArrayItem item) {
        // Returns the shared item when the given item is the same as it, and null otherwise.
        if (itemType.isSame(item))
            return itemType;
        return null;
    }
}
