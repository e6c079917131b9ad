package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Provides methods for writing dimension style.
 */
public class DimStyleWriterBase extends CadDimStyleTableWriter {
    /**
     * Initializes a new instance of the DimStyleWriterBase class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param context The object context
     */
    public DimStyleWriterBase(CadBitStream stream, final CadDimensionStyleTable table, ObjectContext context) {
        // Adds no behavior of its own. It places CadDimStyleTableWriter beneath
        // DimStyleWriterWithFlags and DimStyleWriter.
        super(stream, table, context);
    }
}
