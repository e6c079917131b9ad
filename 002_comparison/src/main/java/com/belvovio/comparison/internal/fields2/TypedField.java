/*
 * Abstract document node that records a field type plus locked, dirty and private flags, and can
 * rebuild the whole Field it belongs to. createField resolves the begin, separator and end through
 * FieldRange.of and passes them to BorderWriter.createField. Each call therefore yields a new
 * Field.
 */
package com.belvovio.comparison.internal.fields2;

public abstract class TypedField extends BreakElement {
    private int fieldType;
    private boolean locked;
    private boolean dirty;
    private boolean privateFlag;

    /**
     * The type is fixed at construction and changes only through the package-private setFieldType.
     */
    TypedField(DocumentBase doc, char ch, RunProperties pr, int fieldType) {
        super(doc, ch, pr);
        this.fieldType = fieldType;
    }

    public Field createField() throws Exception {
        FieldRange unit = FieldRange.of(this);
        return BorderWriter.createField(unit.getFieldBegin(), unit.getFieldSeparate(), unit.getFieldEnd());
    }

    public int getFieldType() {
        return fieldType;
    }

    final void setFieldType(int value) {
        fieldType = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void isLocked(boolean value) {
        locked = value;
    }

    final boolean isDirty() {
        return dirty;
    }

    final void setDirty(boolean value) {
        dirty = value;
    }

    final boolean isPrivate() {
        return privateFlag;
    }

    final void isPrivate(boolean value) {
        privateFlag = value;
    }
}
