package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;

/**
 * Adds a header and a context flush, writeString2 text and a position advance before the base
 * handles.
 */
public class LayoutFullWriter extends LayoutWriter2 {

    /**
     * Initializes a new instance of the {@link LayoutFullWriter} class.
     *
     * @param writer        The writer.
     * @param sourceLayout  The source layout.
     * @param objectContext The object context.
     */
    public LayoutFullWriter(CadBitStream writer, CadLayout sourceLayout, ObjectContext objectContext) {
        super(writer, sourceLayout, objectContext);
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
        this.advancePosition();
        super.beforeWrite();
    }
}
