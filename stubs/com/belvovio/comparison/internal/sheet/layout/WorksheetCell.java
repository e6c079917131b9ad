/*
 * Stand-in for the spreadsheet engine's cell (the engine core stands nowhere in the tree): a
 * value (Double, String, Boolean or null), an optional formula, a style and optional rich-text
 * runs. Display text is formatted with Apache POI's DataFormatter. The members are those the
 * product code calls (short names, and the longer names a few files use).
 */
package com.belvovio.comparison.internal.sheet.layout;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.CellReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorksheetCell {
    /** Value type codes returned by getType(). */
    static final int TYPE_BOOLEAN = 2;
    static final int TYPE_NUMERIC = 4;
    static final int TYPE_NULL = 5;
    static final int TYPE_STRING = 8;

    private static final DataFormatter FORMATTER = new DataFormatter();

    final CellCollection owner;
    final int row;
    final int column;
    Object value;
    String formula;
    SheetCellStyle style;
    List<CharacterRun> characters;

    WorksheetCell(CellCollection owner, int row, int column) {
        this.owner = owner;
        this.row = row;
        this.column = column;
    }

    /** Row index. */
    public int dt() {
        return row;
    }

    /** Column index. */
    public int ds() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getName() {
        return CellReference.convertNumToColString(column) + (row + 1);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        C(newValue);
    }

    /** Puts a value; numbers are kept as Double, dates as their serial number. */
    public void C(Object newValue) {
        characters = null;
        formula = null;
        if (newValue instanceof Number) {
            value = ((Number) newValue).doubleValue();
        } else if (newValue instanceof Date) {
            value = org.apache.poi.ss.usermodel.DateUtil.getExcelDate((Date) newValue);
        } else if (newValue == null || newValue instanceof Boolean || newValue instanceof String) {
            value = newValue;
        } else {
            value = newValue.toString();
        }
    }

    /** Puts a string value, dropping any rich-text runs. */
    public void dR(String text) {
        C(text);
    }

    /** The display text of the value. */
    public String mZ() {
        if (value == null) {
            return "";
        }
        if (value instanceof Double) {
            String format = style == null ? "General" : style.numberFormat;
            return FORMATTER.formatRawCellContents((Double) value, -1, format);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "TRUE" : "FALSE";
        }
        return value.toString();
    }

    public String getStringValue() {
        return mZ();
    }

    public int getType() {
        if (value == null) {
            return TYPE_NULL;
        }
        if (value instanceof Double) {
            return TYPE_NUMERIC;
        }
        if (value instanceof Boolean) {
            return TYPE_BOOLEAN;
        }
        return TYPE_STRING;
    }

    /** True when the cell holds a formula. */
    public boolean dp() {
        return formula != null;
    }

    /** The rich-text runs of the cell, or null when the text has a single format. */
    public CharacterRun[] np() {
        return characters == null || characters.isEmpty() ? null : characters.toArray(new CharacterRun[0]);
    }

    /** Replaces the rich-text runs. */
    public void a(CharacterRun[] runs) {
        characters = new ArrayList<>();
        for (CharacterRun run : runs) {
            characters.add(new CharacterRun(run.start, run.length, run.font.copy()));
        }
    }

    /** The run for a range of characters; changing its font formats those characters. */
    public CharacterRun r(int start, int length) {
        if (characters == null) {
            characters = new ArrayList<>();
        }
        CharacterRun run = new CharacterRun(start, length, styleOrDefault().font.copy());
        characters.add(run);
        return run;
    }

    private SheetCellStyle styleOrDefault() {
        return style == null ? new SheetCellStyle() : style;
    }

    /** A copy of the cell style. */
    public SheetCellStyle nh() {
        return styleOrDefault().copy();
    }

    /** The cell style: a copy when readOnly, else the cell's own style object. */
    public SheetCellStyle ad(boolean readOnly) {
        if (readOnly) {
            return nh();
        }
        if (style == null) {
            style = new SheetCellStyle();
        }
        return style;
    }

    /** Sets the cell style to a copy of the given one. */
    public void a(SheetCellStyle newStyle) {
        style = newStyle == null ? null : newStyle.copy();
    }

    public void setFormat(SheetCellStyle newStyle) {
        a(newStyle);
    }

    /** Width in pixels of the cell text in the cell font. */
    public int nb() {
        return SheetMetrics.textWidth(mZ(), styleOrDefault().font);
    }

    public double getWidth() {
        return SheetMetrics.columnPixels(owner.columnWidth(column));
    }

    public double getHeight() {
        return SheetMetrics.rowPixels(owner.rowHeight(row));
    }

    /** True when the cell lies in a merged region. */
    public boolean nr() {
        return owner.mergeAt(row, column) != null;
    }

    /** The merged region holding the cell. */
    public kk ns() {
        ag area = owner.mergeAt(row, column);
        if (area == null) {
            return new kk(row, column, 1, 1);
        }
        return new kk(area.aHk, area.aHm, area.aHl - area.aHk + 1, area.aHn - area.aHm + 1);
    }

    WorksheetCell copyTo(CellCollection target) {
        WorksheetCell c = new WorksheetCell(target, row, column);
        c.value = value;
        c.formula = formula;
        c.style = style == null ? null : style.copy();
        if (characters != null) {
            c.a(characters.toArray(new CharacterRun[0]));
        }
        return c;
    }
}
