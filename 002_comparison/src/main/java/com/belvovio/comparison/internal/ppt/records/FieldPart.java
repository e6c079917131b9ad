/*
 * Parented record of type 4006 whose whole body is one ParagraphIndentList; reading, writing and
 * sizing all go to that list, so the record length equals computeSize.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;

public class FieldPart extends ParentedRecord {
    /**
     * Created with the record, so writing or sizing works before any read; readBody fills this
     * same instance.
     */
    private ParagraphIndentList indentList = new ParagraphIndentList();

    public ParagraphIndentList getIndentList() {
        return this.indentList;
    }

    public FieldPart(RecordState state) {
        super(state);
        this.getHeader().setRecordType(4006);
    }

    @Override
    protected void readBody(RecordReader record) {
        this.indentList.readFrom(record);
    }

    @Override
    public void writeBody(RecordWriter record) {
        this.indentList.writeTo(record);
    }

    @Override
    public int getRecordSize() {
        return this.indentList.computeSize();
    }
}
