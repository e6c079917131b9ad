/*
 * Dictionary record writer that frames the inherited write with a header before and a context
 * flush after. It writes strings through writeString2 and advances the stream position before the
 * inherited pre-write step.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;

public class DictionaryRecordWriterBase extends DictionaryRecordWriter {


    public DictionaryRecordWriterBase(CadBitStream stream, PlaceholderObject2 placeholderObject2, ObjectContext context) {
        super(stream, placeholderObject2, context);
    }


    @Override
    public void write() {
        // The header goes first, then the inherited body, and flushContext runs only once the
        // whole body has been written.
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(java.lang.String s) {
        writeString2(s);
    }

    @Override
    protected void beforeWrite() {
        advancePosition();
        super.beforeWrite();
    }
}
