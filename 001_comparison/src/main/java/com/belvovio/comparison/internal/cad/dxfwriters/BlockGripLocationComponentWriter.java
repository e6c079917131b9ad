/*
 * Writes a CadBlockGripLocationComponent. The expression writer's part comes first, then the
 * grip-expression marker, then an integer under code 91 from a() and a text under code 300 from
 * c(), in that order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockGripLocationComponent;

public class BlockGripLocationComponentWriter extends EvalExprWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockGripLocationComponent currentEntity = (CadBlockGripLocationComponent) obj;
        writer.writeString(100, "AcDbBlockGripExpr");
        writer.write(91, currentEntity.a());
        writer.writeText(300, currentEntity.c());
    }
}
