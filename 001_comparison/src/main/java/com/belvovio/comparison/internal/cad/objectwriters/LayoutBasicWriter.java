package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;

/**
 * Writes a zero long as the header extras and an empty string as the plot extras. The other hooks
 * keep the base behavior.
 */
public class LayoutBasicWriter extends LayoutWriter {

    /**
     * Initializes a new instance of the {@link LayoutBasicWriter} class.
     *
     * @param writer        The writer.
     * @param sourceLayout  The source layout.
     * @param objectContext The object context.
     */
    public LayoutBasicWriter(CadBitStream writer, CadLayout sourceLayout, ObjectContext objectContext) {
        super(writer, sourceLayout, objectContext);
    }

    /**
     * Writes the header extras.
     */
    @Override
    protected void writeHeaderExtras() {
        writeLong(0L);
    }

    /**
     * Writes the plot extras.
     */
    @Override
    protected void writePlotExtras() {
        writeString(StringUtils.EMPTY);
    }
}
