package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

/**
 * Adds a header before the base body and a context flush after it, writes text with writeString2,
 * and sets the trailer bit to true.
 */
public class MLineStyleFullWriter extends MLineStyleBasicWriter {

    /**
     * Initializes a new instance of the {@link MLineStyleFullWriter}
     * class.
     *
     * @param writer           The writer.
     * @param sourceMLineStyle The source m line style.
     * @param objectContext    The object context.
     */
    public MLineStyleFullWriter(CadBitStream writer, CadMLineStyleObject sourceMLineStyle, ObjectContext objectContext) {
        super(writer, sourceMLineStyle, objectContext);
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        // The header must come before the base body, and flushContext must run after the handles
        // are written.
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    public void writeString(String value) {
        writeString2(value);
    }

    /**
     * Writes the trailer.
     */
    @Override
    protected void writeTrailer() {
        writeBit(true);
    }

    /**
     * Processes the before write.
     */
    @Override
    protected void beforeWrite() {
        // The position advances before the handle list is written.
        this.advancePosition();
        super.beforeWrite();
    }
}
