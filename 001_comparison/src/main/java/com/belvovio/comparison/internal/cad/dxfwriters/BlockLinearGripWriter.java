/*
 * Writes a CadBlockLinearGrip. The full grip chain runs first, then the linear-grip marker, then
 * three values under codes 140, 141 and 142.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockLinearGrip;

public class BlockLinearGripWriter extends BlockGripWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockLinearGrip currentEntity = (CadBlockLinearGrip) obj;
        writer.writeString(100, "AcDbBlockLinearGrip");
        // Each getAttribute getter is paired with the group code of the same number, in ascending
        // order.
        writer.write(140, currentEntity.getAttribute140());
        writer.write(141, currentEntity.getAttribute141());
        writer.write(142, currentEntity.getAttribute142());
    }
}
