package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;

/**
 * Fills the storage, layout and limit extras hooks of the base layout writer.
 */
public class LayoutWriter2 extends LayoutWriter {

    /**
     * Initializes a new instance of the {@link LayoutWriter2} class.
     *
     * @param writer        The writer.
     * @param sourceLayout  The source layout.
     * @param objectContext The object context.
     */
    public LayoutWriter2(CadBitStream writer, CadLayout sourceLayout, ObjectContext objectContext) {
        super(writer, sourceLayout, objectContext);
    }

    /**
     * Writes the storage extras.
     */
    @Override
    protected void writeStorageExtras() {
        writeBit(ownerPending);
    }

    /**
     * Writes the layout extras.
     */
    @Override
    protected void writeLayoutExtras() {
        // Shade plot enums are stored by ordinal, so reordering their constants changes the
        // written values.
        writeShortValue((short) getLayout().getShadePlotMode().ordinal());
        writeShortValue((short) getLayout().getShadePlotResolutionLevel().ordinal());
        writeShortValue(getLayout().getShadePlotCustomDpi());
    }

    /**
     * Writes the limit extras.
     */
    @Override
    protected void writeLimitExtras() {
        // A zero int is written unconditionally.
        writeInt(0);
    }
}
