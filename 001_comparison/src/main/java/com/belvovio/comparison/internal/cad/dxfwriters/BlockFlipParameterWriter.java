/*
 * Writes a CadBlockFlipParameter after the block-parameter base. It writes the subclass marker,
 * four texts at codes 305 to 308, the stored pairs of xdata entry 2, then a text at 309 and a
 * value at 96. The order of the writes is the order in the output, so the xdata pairs always sit
 * between codes 308 and 309.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockFlipParameter;

import java.util.Iterator;

public class BlockFlipParameterWriter extends DxfBlockParameterWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockFlipParameter currentEntity = (CadBlockFlipParameter) obj;
        writer.writeString(100, "AcDbBlockFlipParameter");
        // Codes 305, 306, 307 and 308 take m(), l(), k() and j() respectively. Changing which
        // getter goes with which call changes which value lands under each code.
        writer.writeText(305, currentEntity.m());
        writer.writeText(306, currentEntity.l());
        writer.writeText(307, currentEntity.k());
        writer.writeText(308, currentEntity.j());

        // Entry 2 must be a CadXdata or the cast throws ClassCastException. This loop must stay
        // between the 308 and 309 writes to keep that layout.
        Iterator iterator = ((CadXdata) currentEntity.getXdataContainer().a().get_Item(2)).a().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Written only after the xdata loop finishes and its iterator is disposed: text 309 from
        // i(), then code 96 from c().
        writer.writeText(309, currentEntity.i());
        writer.write(96, currentEntity.c());
    }
}
