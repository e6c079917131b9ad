package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;

public class MLineStyleZeroWriter extends MLineStyleWriter {

    /**
     * Initializes a new instance of the {@link MLineStyleZeroWriter}
     * class.
     *
     * @param writer           The writer.
     * @param sourceMLineStyle The source m line style.
     * @param objectContext    The object context.
     */
    public MLineStyleZeroWriter(CadBitStream writer, CadMLineStyleObject sourceMLineStyle, ObjectContext objectContext) {
        super(writer, sourceMLineStyle, objectContext);
    }

    /**
     * Writes the header extras.
     */
    @Override
    protected void writeHeaderExtras() {
        writeLong(0L);
    }
}
