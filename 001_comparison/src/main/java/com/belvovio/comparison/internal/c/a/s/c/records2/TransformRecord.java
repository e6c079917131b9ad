/*
 * Type 12011 record whose state object starts from DateFormats.current() through attach. read
 * rebuilds it from Compare.decode of the reader's input. If that throws a RuntimeException, the
 * exception goes to Compare.report and DateFormats.at(0L) is attached instead, so reading
 * continues. write emits Compare.encode of the state's data as a blob, and the reported body size
 * is a fixed 8.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.system.array.DateFormats;

public class TransformRecord extends Record {
    private DateFormats state = new DateFormats();

    public TransformRecord() {
        getHeader().setType(12011);
        DateFormats.current().attach(state);
    }

    @Override
    protected void read(RecordReader reader) {
        try {
            Compare.decode(reader.getInput()).attach(state);
        } catch (RuntimeException ex) {
            Compare.report(ex);
            DateFormats.at(0L).attach(state);
        }
    }

    @Override
    public void write(RecordWriter writer) {
        writer.writeBlob(Compare.encode(state.getData()));
    }

    @Override
    public int getBodySize() {
        return 8;
    }
}
