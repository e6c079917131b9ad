/*
 * Abstract middle layer for grip writers. After the block-element fields, it writes the grip
 * marker, codes 91 and 92, the stored pairs of xdata entry 1, then codes 280 and 93. The flip and
 * linear grip writers call it first, so their own markers follow code 93.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockGrip;

import java.util.Iterator;

public abstract class BlockGripWriter extends BlockElementWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockGrip currentEntity = (CadBlockGrip) obj;
        writer.writeString(100, "AcDbBlockGrip");
        writer.write(91, currentEntity.c());
        writer.write(92, currentEntity.i());

        // Entry 1 must exist as a CadXdata or the cast throws. Its pairs are replayed in stored
        // order, between code 92 and code 280.
        Iterator iterator = ((CadXdata) currentEntity.getXdataContainer().a().get_Item(1)).a().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // These two codes come only after the xdata iterator has been disposed in the finally
        // block above.
        writer.write(280, currentEntity.j());
        writer.write(93, currentEntity.k());
    }
}
