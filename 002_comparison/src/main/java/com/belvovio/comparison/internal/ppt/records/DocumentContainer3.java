/*
 * Record of type 4009, with version and instance zero, whose whole body is one FieldInfo block
 * read and written as is; the record size is that block's size.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class DocumentContainer3 extends Record2 {
    /**
     * Final, so each read refills the same FieldInfo object that getChildren returns.
     */
    private final FieldInfo children;

    public DocumentContainer3() {
        getHeader().setVersion((byte) 0);
        getHeader().setInstance((short) 0);
        getHeader().setType(4009);
        children = new FieldInfo();
    }

    public FieldInfo getChildren() {
        return children;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        children.readFrom(reader);
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        children.writeTo(writer);
    }

    @Override
    public int getRecordSize() {
        return children.getSize();
    }
}
