package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

/**
 * Differs from its base only by writing a single false bit as the trailer after the reactor count.
 */
public class MLineStyleBasicWriter extends MLineStyleWriter {

    /**
     * Initializes a new instance of the {@link MLineStyleBasicWriter}
     * class.
     *
     * @param writer           The writer.
     * @param sourceMLineStyle The source m line style.
     * @param objectContext    The object context.
     */
    public MLineStyleBasicWriter(CadBitStream writer, CadMLineStyleObject sourceMLineStyle, ObjectContext objectContext) {
        super(writer, sourceMLineStyle, objectContext);
    }

    /**
     * Writes the trailer.
     */
    @Override
    protected void writeTrailer() {
        // The full writer writes true at this same position.
        writeBit(false);
    }
}
