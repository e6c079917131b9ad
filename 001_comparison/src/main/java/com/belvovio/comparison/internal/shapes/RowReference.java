/*
 * A row-only cell reference: it stores a row that is either an absolute row number or an offset
 * from a range's start row, plus an optional name. resolve turns it into an absolute reference
 * against a range. toRangeString prints it as a row range, and toString prints R-style notation.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

class RowReference implements CellReference {
    private String name;

    @Override
    public final String getName() {
        return name;
    }


    /**
     * This is the absolute row number when absolute is set, otherwise an offset added to the start
     * row of the range passed in.
     */
    private final int row;

    public final int getRow() {
        return row;
    }


    private final boolean absolute;

    @Override
    public final boolean isAbsolute() {
        return absolute;
    }

    public RowReference(int row, boolean isAbsolute) {
        this.row = row;
        absolute = isAbsolute;
    }

    public RowReference(int row, boolean isAbsolute, String name) {
        this(row, isAbsolute);
        this.name = name;
    }

    @Override
    public final CellReference resolve(CellRange range) {
        // Relative rows add the range's start row, so start row 5 with offset -2 gives row 3. A
        // result of 0 or less throws, and the returned reference is always absolute and keeps the
        // name.
        int row = isAbsolute() ? getRow() : range.getStart().getRow() + getRow();
        if (row <= 0) {
            throw new CellFormatException("Calculated row number of an absolute reference has invalid value.");
        }
        return new RowReference(row, true, getName());
    }

    @Override
    public final CellRange toRange(CellRange range) {
        // A row equal to the range's start row is rejected. Otherwise the new range pairs this row
        // with the end column of the given range.
        if (getRow() == range.getStart().getRow()) {
            throw new TextException("", range.toString());
        }
        return new CellRange(getRow(), range.getEnd().getColumn(), getName());
    }

    @Override
    public final boolean isSameRow(CellRange range) {
        return getRow() == range.getStart().getRow();
    }

    public final boolean equalsRef(RowReference other) {
        return StringUtil.equals(getName(), other.getName()) && getRow() == other.getRow() && isAbsolute() == other.isAbsolute();
    }

    @Override
    public final String toRangeString(CellRange range) {
        // Absolute row 4 prints as $4:$4. Relative offset 2 with a range starting at row 3 prints
        // as 5:5.
        if (isAbsolute()) {
            return StringUtil.concat("$", CssUtils.toText(getRow()), ":$", CssUtils.toText(getRow()));
        }
        int row = getRow() + range.getStart().getRow();
        return StringUtil.concat(CssUtils.toText(row), ":", CssUtils.toText(row));
    }

    @Override
    public final FormulaNode accept(ReferenceVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Absolute rows have their number appended to R. Non-zero relative offsets print in
        // brackets, e.g. R[2], and a zero offset prints as plain R.
        String result = "R";
        if (isAbsolute()) {
            result = StringUtil.appendIndex(result, getRow());
        } else if (getRow() != 0) {
            result = StringUtil.append(result, StringUtil.concat("[", CssUtils.toText(getRow()), "]"));
        }
        return result;
    }
}
