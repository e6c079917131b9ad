/*
 * Writes a CadBlockMoveAction. The block-action base writes its part first. This class then adds
 * its subclass marker and each parameter returned by c(), in iteration order, under the group code
 * reported by that parameter.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockMoveAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class BlockMoveActionWriter extends DxfBlockActionWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockMoveAction currentEntity = (CadBlockMoveAction) obj;
        writer.writeString(100, "AcDbBlockMoveAction");
        // An empty collection writes nothing after the marker. The finally below releases a
        // Disposable iterator even when a write throws.
        Iterator iterator = currentEntity.c().iterator();
        try {
            while (iterator.hasNext()) {
                CadParameter item = (CadParameter) iterator.next();
                writer.write(item.getType(), item);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
