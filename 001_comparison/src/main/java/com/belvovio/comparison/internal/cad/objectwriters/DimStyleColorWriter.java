package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Provides methods for the CadObject colors defining.
 */
public class DimStyleColorWriter extends DimStyleFieldWriter {
    /**
     * Initializes a new instance of the DimStyleColorWriter class.
     * 
     * @param binaryWriter The binary writer.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleColorWriter(CadBitStream binaryWriter, CadDimensionStyleTable table, ObjectContext objectContext) {
        super(binaryWriter, table, objectContext);
    }

    /**
     * Writes color fields.
     */
    @Override
    protected void writeColorFields() {
        // Two cleared bits come before the colors. Each color is written as a short, a zero short
        // and a zero byte, and dimadec is not written in this layout.
        writeBit(false);
        writeBit(false);
        writeColorIndex(getTable().getDimclrd());
        writeColorIndex(getTable().getDimclre());
        writeColorIndex(getTable().getDimclrt());
    }
}
