package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.common.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;

/**
 * The writer of the Model layout.
 */
public class ModelLayoutWriter extends LayoutWriter {
    /**
     * Initializes a new instance of the ModelLayoutWriter class.
     * 
     * @param stream The binary stream.
     * @param layout The layout.
     * @param objectContext The object context.
     */
    public ModelLayoutWriter(CadBitStream stream, CadLayout layout, ObjectContext objectContext) {
        super(stream, layout, objectContext);
    }

    /**
     * Writes the plot extras.
     */
    @Override
    protected void writePlotExtras() {
        // The model layout adds a single empty string between the plot window corners and the
        // custom print scale. Later fields are read at positions that depend on it.
        writeString(StringUtils.EMPTY);
    }
}
