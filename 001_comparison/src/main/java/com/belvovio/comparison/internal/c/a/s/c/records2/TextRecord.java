/*
 * Type 4009 record with version 0 and instance 0 whose body is handled entirely by one TextContent
 * created with the record. read, write and getBodySize all forward to that content, so the
 * reported size follows whatever the content currently holds.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;

public class TextRecord extends Record {
    private final TextContent content;

    public TextRecord() {
        getHeader().setVersion((byte) 0);
        getHeader().setInstance((short) 0);
        getHeader().setType(4009);
        this.content = new TextContent();
    }

    public final TextContent getContent() {
        return this.content;
    }

    @Override
    protected void read(RecordReader reader) {
        content.read(reader);
    }

    @Override
    public void write(RecordWriter writer) {
        content.write(writer);
    }

    @Override
    public int getBodySize() {
        return content.getSize();
    }
}
