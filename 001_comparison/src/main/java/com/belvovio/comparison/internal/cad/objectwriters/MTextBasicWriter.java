package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

/**
 * Fills the line spacing hook with the style, the factor and a trailing false bit. The background
 * and tail hooks stay empty.
 */
public class MTextBasicWriter extends MTextWriter {

    /**
     * Initializes a new instance of the {@link MTextBasicWriter} class.
     *
     * @param writer        The writer.
     * @param sourceMText   The source m text.
     * @param objectContext The object context.
     */
    public MTextBasicWriter(CadBitStream writer, CadMText sourceMText, ObjectContext objectContext) {
        super(writer, sourceMText, objectContext);
    }

    /**
     * Writes the line spacing.
     */
    @Override
    protected void writeLineSpacing() {
        writeShortValue((short) mtext.getLineSpacingStyle());
        writeDouble(mtext.getSpacingFactor());
        writeBit(false);
    }
}
