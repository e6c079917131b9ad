package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

/**
 * Adds a header and a context flush, the reference height field, writeString2 text and a position
 * advance before the handles.
 */
public class MTextFullWriter extends MTextBackgroundWriter {

    /**
     * Initializes a new instance of the {@link MTextFullWriter} class.
     *
     * @param writer        The writer.
     * @param sourceMText   The source m text.
     * @param objectContext The object context.
     */
    public MTextFullWriter(CadBitStream writer, CadMText sourceMText, ObjectContext objectContext) {
        super(writer, sourceMText, objectContext);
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
     * Writes the ref height hook.
     */
    @Override
    protected void writeRefHeightHook() {
        // Fills the slot between the rectangle width and the initial text height.
        writeDouble(mtext.getReferenceRectangleHeight());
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
