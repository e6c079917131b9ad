/*
 * Writes an entity with only the common data of the base writer, adding no subclass marker or
 * fields of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class DefaultEntityWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase obj, DxfWriter writer) {
        super.writeEntityData(obj, writer);
    }
}
