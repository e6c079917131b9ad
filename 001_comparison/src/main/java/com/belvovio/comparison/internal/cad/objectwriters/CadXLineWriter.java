/*
 * Writes an infinite-line entity with type code 0x29 as two 3D points, the first point followed by
 * the unit direction vector, and writes strings through writeEncodedString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;

public class CadXLineWriter extends CadEntityWriter2 {
    private final CadXLine line;

    public CadXLineWriter(CadBitStream buffer, CadXLine item,
                          ObjectContext owner) {

        super(buffer, item, 0x29, owner);

        this.line = item;
    }

    @Override
    protected boolean writeEntityData() {
        // Only these two points make up the entity data, in this order, and nothing else is
        // written.
        this.write3DPoint(this.line.getFirstPoint());
        this.write3DPoint(this.line.getUnitDirectionVector());
        return true;
    }

    /**
     * Writes an string into stream
     */
    @Override
    public void writeString(String name) {
        this.writeEncodedString(name);
    }
}
