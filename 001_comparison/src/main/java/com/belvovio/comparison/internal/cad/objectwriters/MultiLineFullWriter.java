package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;

/**
 * Wraps the base write in a header and a context flush, and switches text to writeString2.
 */
public class MultiLineFullWriter extends MultiLineWriter {

    /**
     * Initializes a new instance of the {@link MultiLineFullWriter}
     * class.
     *
     * @param writer          The writer.
     * @param sourceMultiLine The source multi line.
     * @param objectContext   The object context.
     */
    public MultiLineFullWriter(CadBitStream writer, CadMultiLine sourceMultiLine, ObjectContext objectContext) {
        super(writer, sourceMultiLine, objectContext);
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        writeHeader();
        super.write();
        flushContext();
    }

    /**
     * Writes the variable text.
     *
     * @param value The value.
     */
    @Override
    public void writeString(String value) {
        writeString2(value);
    }

    /**
     * Processes the before write.
     */
    @Override
    protected void beforeWrite() {
        // The position advances before the base writes its handles.
        this.advancePosition();
        super.beforeWrite();
    }
}
