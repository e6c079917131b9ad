/*
 * Serializes a CadBlockAligmentParameter into DXF group codes. The inherited block-parameter
 * writer emits its fields first. This class then adds its own subclass marker and every parameter
 * returned by c(), in iteration order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockAligmentParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class BlockAlignmentParameterWriter extends DxfBlockParameterWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockAligmentParameter currentEntity = (CadBlockAligmentParameter) obj;
        writer.writeString(100, "AcDbBlockAlignmentParameter");
        // Each item supplies its own group code through getType(), so this loop writes no fixed
        // codes. An empty collection leaves only the marker after the inherited part.
        Iterator iterator = currentEntity.c().iterator();
        try {
            while (iterator.hasNext()) {
                CadParameter item = (CadParameter) iterator.next();
                writer.write(item.getType(), item);
            }
        } finally {
            // Runs even when a write throws, so an iterator that is Disposable is released on both
            // the normal and the failing path.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
