/*
 * Holds one formula operand as a tagged value: the int type code decides which class value holds,
 * and line and column carry a cell position for the kinds that render from it. The useX methods
 * clear state through reset and set the code; the setX methods call them and then store a typed
 * object, and setStateById and setState pick those methods by numeric code. appendDescription
 * renders the operand by casting value according to type. The report methods build messages from
 * it and either throw FormatException2 when strict is set or write to DebugLog when logging is on.
 * Subclasses supply the kind, workbook and sheet collection.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.Disposable;
import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.engine.layout.util.common.DebugLog;
import com.belvovio.comparison.internal.sheet.engine.layout.util.common.NumberText;
import com.belvovio.comparison.internal.sheet.engine.layout.util.markup.text.codec.StringDecoder;

abstract class ExpressionNode implements Disposable {
    /**
     * Sheet whose name is added to descriptions when non-null; dispose clears it, reset does not.
     */
    Worksheet owner;
    /**
     * Kind code, 0 after reset; the methods here use 1 to 6 and 8 to 14, and the default branch of
     * setState can store any other int.
     */
    int type = 0;
    /**
     * Its runtime class must match type, because appendDescription casts it unchecked; a mismatch
     * throws ClassCastException while the description is built.
     */
    Object value;
    /**
     * Row and column rendered by code 1 and by the default branch of appendDescription;
     * setReference copies them from its holder.
     */
    int line = 0;
    short column = 0;
    /**
     * Set by useArray, useMethod and useInvoke, and cleared by reset.
     */
    boolean flagged = false;
    /**
     * Decides whether reports throw or only log; reset leaves it alone, and only copyFrom changes
     * it here.
     */
    boolean strict = true;

    public abstract int getKind();

    public abstract Workbook getDeclTable();

    public abstract SheetCollection getNameTable();

    public abstract boolean isComplete();

    /**
     * Drops value and owner but keeps type, line and column.
     */
    @Override
    public void dispose() {
        this.value = null;
        this.owner = null;
    }

    public void setOwner(Worksheet value) {
        this.owner = value;
    }

    /**
     * Leaves line, column, owner and strict unchanged, so any use method that does not zero the
     * position keeps the previous cell.
     */
    public void reset() {
        this.type = 0;
        this.value = null;
        this.flagged = false;
    }

    /**
     * Keeps the old position; setReference then replaces it with the holder's row and column.
     */
    public void useReference() {
        this.reset();
        this.type = 1;
    }

    /**
     * Zeroes the position and sets flagged, unlike useField and the other position-clearing kinds.
     */
    public void useArray() {
        this.reset();
        this.type = 2;
        this.flagged = true;
        this.line = 0;
        this.column = 0;
    }

    /**
     * Keeps line and column, since this kind renders from its range holder instead.
     */
    public void useMethod() {
        this.reset();
        this.type = 8;
        this.flagged = true;
    }

    public void useInvoke() {
        this.reset();
        this.type = 9;
        this.flagged = true;
    }

    public void useField() {
        this.reset();
        this.type = 3;
        this.line = 0;
        this.column = 0;
    }

    /**
     * Codes 4, 5 and 14 have no case of their own in appendDescription, so they fall to the
     * default branch, which renders the zeroed position as row 0, column 0.
     */
    public void useLocal() {
        this.reset();
        this.type = 4;
        this.line = 0;
        this.column = 0;
    }

    public void useStatic() {
        this.reset();
        this.type = 5;
        this.line = 0;
        this.column = 0;
    }

    public void useIndexed() {
        this.reset();
        this.type = 10;
        this.line = 0;
        this.column = 0;
    }

    public void useArrayLiteral() {
        this.reset();
        this.type = 12;
        this.line = 0;
        this.column = 0;
    }

    public void useIndexValue() {
        this.reset();
        this.type = 11;
        this.line = 0;
        this.column = 0;
    }

    public void useProperty() {
        this.reset();
        this.type = 6;
        this.line = 0;
        this.column = 0;
    }

    /**
     * Does not zero the position, so code 13 renders the previous line and column in the default
     * branch.
     */
    public void useNull() {
        this.reset();
        this.type = 13;
    }

    public void useSpecial() {
        this.reset();
        this.type = 14;
        this.line = 0;
        this.column = 0;
    }

    /**
     * The holder must be non-null; its row and column are copied so that code 1 renders that cell.
     */
    public void setReference(CellValueHolder value) {
        this.useReference();
        this.value = value;
        this.line = value.row;
        this.column = value.column;
    }

    public void setArrayIndex(FunctionMeta value) {
        this.useArray();
        this.value = value;
    }

    /**
     * Resets only when switching from another kind, so repeated calls on a method node just
     * replace the range.
     */
    public void setMethodCall(RangeHolder value) {
        if (this.type != 8) {
            this.useMethod();
        }
        this.value = value;
    }

    public void setInvoke(AreaListRef value) {
        if (this.type != 9) {
            this.useInvoke();
        }
        this.value = value;
    }

    public void setFieldRef(CellRefHolder value) {
        this.useField();
        this.value = value;
    }

    public void setIndexed(TableReference value) {
        this.useIndexed();
        this.value = value;
    }

    public void setArrayValue(PivotSource value) {
        this.useArrayLiteral();
        this.value = value;
    }

    public void setIndexValue(IndexedItem value) {
        this.useIndexValue();
        this.value = value;
    }

    public void setProperty(BasePart value) {
        this.useProperty();
        this.value = value;
    }

    /**
     * Stores the column under code 13, the code setState routes to this method.
     */
    public void setSpecial(TableColumn value) {
        this.useNull();
        this.value = value;
    }

    public void setLocal(LocalValue value) {
        this.useLocal();
        this.value = value;
    }

    public void setStatic(StaticValue value) {
        this.useStatic();
        this.value = value;
    }

    /**
     * Returns false without changing state for codes with no case, such as 0, 7 or anything above
     * 14.
     */
    public boolean setStateById(int id) {
        switch (id) {
            case 1: {
                this.useReference();
                return true;
            }
            case 2: {
                this.useArray();
                return true;
            }
            case 3: {
                this.useField();
                return true;
            }
            case 4: {
                this.useLocal();
                return true;
            }
            case 5: {
                this.useStatic();
                return true;
            }
            case 6: {
                this.useProperty();
                return true;
            }
            case 8: {
                this.useMethod();
                return true;
            }
            case 9: {
                this.useInvoke();
                return true;
            }
            case 10: {
                this.useIndexed();
                return true;
            }
            case 11: {
                this.useIndexValue();
                return true;
            }
            case 12: {
                this.useArrayLiteral();
                return true;
            }
            case 13: {
                this.useNull();
                return true;
            }
            case 14: {
                this.useSpecial();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The value is cast to the class for the code and throws on a mismatch. Code 14 has no case
     * here, so it goes to default, which, like setState(7, x), resets, stores the raw code and
     * value, and always returns true.
     */
    public boolean setState(int id, Object value) {
        switch (id) {
            case 1: {
                this.setReference((CellValueHolder)value);
                return true;
            }
            case 2: {
                this.setArrayIndex((FunctionMeta)value);
                return true;
            }
            case 3: {
                this.setFieldRef((CellRefHolder)value);
                return true;
            }
            case 4: {
                this.setLocal((LocalValue)value);
                return true;
            }
            case 5: {
                this.setStatic((StaticValue)value);
                return true;
            }
            case 6: {
                this.setProperty((BasePart)value);
                return true;
            }
            case 8: {
                this.setMethodCall((RangeHolder)value);
                return true;
            }
            case 9: {
                this.setInvoke((AreaListRef)value);
                return true;
            }
            case 10: {
                this.setIndexed((TableReference)value);
                return true;
            }
            case 11: {
                this.setIndexValue((IndexedItem)value);
                return true;
            }
            case 12: {
                this.setArrayValue((PivotSource)value);
                return true;
            }
            case 13: {
                this.setSpecial((TableColumn)value);
                return true;
            }
            default: {
                this.reset();
                this.type = id;
                this.value = value;
                return true;
            }
        }
    }

    /**
     * Copies value as a reference, so both nodes share the same operand object.
     */
    public void copyFrom(ExpressionNode source) {
        this.owner = source.owner;
        this.type = source.type;
        this.value = source.value;
        this.line = source.line;
        this.column = source.column;
        this.flagged = source.flagged;
        this.strict = source.strict;
    }

    void reportError(String text) {
        this.reportErrorTo(new StringBuilder(text));
    }

    /**
     * When strict, appends the operand and throws with code 5. Otherwise it logs only if DebugLog
     * is enabled, and it leaves sb untouched when neither holds.
     */
    void reportErrorTo(StringBuilder sb) {
        if (this.strict) {
            this.appendOperand(sb);
            throw new FormatException2(5, StringBuilderUtils.asString(sb));
        }
        if (DebugLog.isEnabled()) {
            this.appendOperand(sb);
            DebugLog.write(StringBuilderUtils.asString(sb));
        }
    }

    /**
     * Appends a decoded prefix, the description and a closing parenthesis.
     */
    void appendOperand(StringBuilder sb) {
        sb.append(StringDecoder.decode(new byte[]{}));
        this.appendDescription(sb);
        sb.append(')');
    }

    String describeOperand(String text) {
        StringBuilder sb = new StringBuilder(text);
        this.appendOperand(sb);
        return StringBuilderUtils.asString(sb);
    }

    /**
     * Wraps the description in parentheses. When not strict, it logs only for kind 3, and the &&
     * evaluates getKind first, so the cast to FormulaParser runs only on kind-3 nodes, whose
     * parseMode must not be 3.
     */
    void reportCallTo(StringBuilder sb) {
        if (this.strict) {
            sb.append('(');
            this.appendDescription(sb);
            sb.append(')');
            throw new FormatException2(5, StringBuilderUtils.asString(sb));
        }
        if (DebugLog.isEnabled() && this.getKind() == 3 && ((FormulaParser)this).parseMode != 3) {
            sb.append('(');
            this.appendDescription(sb);
            sb.append(')');
            DebugLog.write(StringBuilderUtils.asString(sb));
        }
    }

    void reportCall(String text) {
        this.reportCallTo(new StringBuilder(text));
    }

    /**
     * Puts a decoded prefix before text, then takes the same throw-or-log path as reportCall.
     */
    void reportNamed(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(text);
        this.reportCallTo(sb);
    }

    void appendCall(StringBuilder sb) {
        sb.append('(');
        this.appendDescription(sb);
        sb.append(')');
    }

    String describeCall(String text) {
        StringBuilder sb = new StringBuilder(text);
        this.appendCall(sb);
        return StringBuilderUtils.asString(sb);
    }

    /**
     * Uses only value for codes 2, 3, 6 and 8 to 12, and the stored position for every other code.
     */
    void appendDescription(StringBuilder sb) {
        switch (this.type) {
            case 1: {
                sb.append(StringDecoder.decode(new byte[]{}));
                if (this.owner != null) {
                    sb.append(this.owner.getName());
                    sb.append('!');
                }
                NumberConverter.appendCellName(sb, this.line, this.column);
                break;
            }
            case 2: {
                sb.append(StringDecoder.decode(new byte[]{}));
                FunctionMeta function = (FunctionMeta)this.value;
                // sheetIndex is one-based here: for example, 3 on an external function gives
                // [2]!name, and otherwise the name-table entry at index 2; 0 means no sheet, and
                // the owner name goes after the name.
                if (function.sheetIndex > 0) {
                    if (function.isExternal()) {
                        sb.append('[');
                        sb.append(NumberText.toText(function.sheetIndex - 1));
                        sb.append(']');
                    } else {
                        sb.append(this.getNameTable().get(function.sheetIndex - 1).getName());
                    }
                    sb.append('!');
                    sb.append(function.name);
                } else if (this.owner != null) {
                    sb.append(function.name);
                    sb.append(StringDecoder.decode(new byte[]{}));
                    sb.append(this.owner.getName());
                } else {
                    sb.append(function.name);
                }
                break;
            }
            case 3: {
                sb.append(StringDecoder.decode(new byte[]{}));
                // Returning here is the same as breaking, since nothing follows the switch; only
                // the owner suffix is written.
                if (this.value == null) {
                    if (this.owner != null) {
                        sb.append(StringDecoder.decode(new byte[]{}));
                        sb.append(this.owner.getName());
                    }
                    return;
                }
                CellReference reference = ((CellRefHolder)this.value).reference;
                if (reference == null) {
                    if (this.owner != null) {
                        sb.append(StringDecoder.decode(new byte[]{}));
                        sb.append(this.owner.getName());
                    }
                    return;
                }
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(reference.getWorksheet().getName());
                sb.append('!');
                NumberConverter.appendCellName(sb, reference.getCell().getRow(), reference.getCell().getColumn());
                break;
            }
            case 10: {
                TableReference tableRef = (TableReference)this.value;
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(tableRef.getTableName());
                // The item and the value reference each close their own bracket before the final
                // one.
                if (tableRef.itemName != null) {
                    sb.append(StringDecoder.decode(new byte[]{}));
                    sb.append(tableRef.itemName);
                    sb.append(']');
                }
                if (tableRef.valueRef != null) {
                    sb.append(StringDecoder.decode(new byte[]{}));
                    this.appendValueRef(tableRef.valueRef, sb);
                    sb.append(']');
                }
                sb.append(']');
                if (this.owner != null) {
                    sb.append(StringDecoder.decode(new byte[]{}));
                    sb.append(this.owner.getName());
                }
                break;
            }
            case 11: {
                IndexedItem item = (IndexedItem)this.value;
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(item.text);
                sb.append(']');
                if (this.owner != null) {
                    sb.append(StringDecoder.decode(new byte[]{}));
                    sb.append(this.owner.getName());
                }
                break;
            }
            case 12: {
                sb.append(StringDecoder.decode(new byte[]{}));
                this.appendArrayValue((PivotSource)this.value, sb);
                sb.append(']');
                if (this.owner != null) {
                    sb.append(StringDecoder.decode(new byte[]{}));
                    sb.append(this.owner.getName());
                }
                break;
            }
            case 8: {
                sb.append(StringDecoder.decode(new byte[]{}));
                if (this.value == null) {
                    if (this.owner != null) {
                        sb.append(StringDecoder.decode(new byte[]{}));
                        sb.append(this.owner.getName());
                    }
                    return;
                }
                RangeHolder rangeHolder = (RangeHolder)this.value;
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(rangeHolder.range.sheet.getName());
                // Only the first area is rendered, as its start cell followed, for a multi-cell
                // area, by a colon and its end cell; with no areas, only the sheet name is
                // written.
                if (rangeHolder.range.areas.getCount() > 0) {
                    sb.append('!');
                    Box area = rangeHolder.range.areas.get(0);
                    NumberConverter.appendCellName(sb, area.startRow, area.startColumn);
                    if (!area.isSingleCell()) {
                        sb.append(':');
                        NumberConverter.appendCellName(sb, area.endRow, area.endColumn);
                    }
                    break;
                }
                break;
            }
            case 9: {
                sb.append(StringDecoder.decode(new byte[]{}));
                if (this.value == null) {
                    if (this.owner != null) {
                        sb.append(StringDecoder.decode(new byte[]{}));
                        sb.append(this.owner.getName());
                    }
                    return;
                }
                AreaListRef areaList = (AreaListRef)this.value;
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(areaList.source.getWorksheet().getName());
                // Same first-area rule as code 8, with the sheet taken from the source.
                if (areaList.areas.getCount() > 0) {
                    Box area = areaList.areas.get(0);
                    sb.append('!');
                    NumberConverter.appendCellName(sb, area.startRow, area.startColumn);
                    if (!area.isSingleCell()) {
                        sb.append(':');
                        NumberConverter.appendCellName(sb, area.endRow, area.endColumn);
                    }
                    break;
                }
                break;
            }
            case 6: {
                sb.append(StringDecoder.decode(new byte[]{}));
                // The position comes from the part, not from line and column.
                BasePart part = (BasePart)this.value;
                sb.append(part.getOwner().getWorksheet().getName());
                sb.append('!');
                NumberConverter.appendCellName(sb, part.getRow(), part.getColumn());
                break;
            }
            default: {
                // Also reached by codes stored through the default branch of setState.
                sb.append(StringDecoder.decode(new byte[]{}));
                if (this.owner != null) {
                    sb.append(this.owner.getName());
                    sb.append('!');
                }
                NumberConverter.appendCellName(sb, this.line, this.column);
            }
        }
    }

    private void appendArrayValue(PivotSource source, StringBuilder sb) {
        // Code 1 requires a PivotCacheSource and code 4 a PivotCrossTabSource, since both are cast
        // unchecked.
        switch (source.getType()) {
            case 1: {
                sb.append(StringDecoder.decode(new byte[]{}));
                this.appendValueRef((PivotCacheSource)source, sb);
                break;
            }
            case 4: {
                sb.append(StringDecoder.decode(new byte[]{}));
                PivotCrossTabSource crossTab = (PivotCrossTabSource)source;
                PivotSourceItem[] rows = crossTab.items;
                sb.append(StringDecoder.decode(new byte[]{}));
                sb.append(NumberText.toText(rows.length));
                sb.append(StringDecoder.decode(new byte[]{}));
                // Writes each item's index and then renders its source recursively, so nested
                // cross tabs nest in the text.
                for (int i = 0; i < rows.length; ++i) {
                    sb.append(NumberText.toText(i));
                    sb.append(StringDecoder.decode(new byte[]{}));
                    this.appendArrayValue(rows[i].source, sb);
                    sb.append(StringDecoder.decode(new byte[]{}));
                }
                sb.append('}');
                break;
            }
            case 8: {
                sb.append(StringDecoder.decode(new byte[]{}));
                break;
            }
            case 2: {
                sb.append(StringDecoder.decode(new byte[]{}));
                break;
            }
            default: {
                sb.append(StringDecoder.decode(new byte[]{}));
            }
        }
    }

    private void appendValueRef(PivotCacheSource cacheSource, StringBuilder sb) {
        // Prefers primary; secondary is used only when primary is null, and nothing is appended
        // when both are null.
        if (cacheSource.primary != null) {
            sb.append(StringDecoder.decode(new byte[]{}));
            cacheSource.primary.appendTo(sb);
        } else if (cacheSource.secondary != null) {
            sb.append(StringDecoder.decode(new byte[]{}));
            cacheSource.secondary.appendTo(sb);
        }
    }
}
