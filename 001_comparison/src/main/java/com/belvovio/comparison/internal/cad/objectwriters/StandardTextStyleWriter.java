package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

/**
 * Standard text style writer
 */
public class StandardTextStyleWriter extends TextStyleWriter {

    /**
     * Initializes a new instance of the {@link StandardTextStyleWriter} class.
     *
     * @param stream the stream
     * @param table the text style object
     * @param context the context
     */
    public StandardTextStyleWriter(CadBitStream stream, CadStyleTableObject table, ObjectContext context) {
        super(stream, table, context);
        // Sets ownerFree to true after the base constructor has run.
        this.ownerFree = true;
    }

    /**
     * Perform object writing operations
     *
     */
    @Override
    public void write() {
        // The header goes first and the context is flushed last, with the base fields between.
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    /**
     * A no-op, so this writer emits no size through writeCount.
     */
    @Override
    protected void writeCount(int size) {
    }

    @Override
    public void writeString(String value) {
        // Replaces the encoded string path of TextStyleWriter with writeString2.
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        // The position is advanced before the inherited handle processing runs.
        this.advancePosition();
        super.beforeWrite();
    }
}
