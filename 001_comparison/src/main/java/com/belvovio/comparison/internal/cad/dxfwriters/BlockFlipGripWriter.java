/*
 * Writes a flip grip by running the whole grip chain before its own part: first EvalExprWriter's
 * output, then the block-element fields, then the grip fields. This class then adds its marker and
 * each parameter from a(), under the code returned by that parameter's getType().
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockFlipGrip;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class BlockFlipGripWriter extends BlockGripWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockFlipGrip currentEntity = (CadBlockFlipGrip) obj;
        writer.writeString(100, "AcDbBlockFlipGrip");
        // The full order for a flip grip is: element marker, 300, 98, 99, xdata entry 0, grip
        // marker, 91, 92, xdata entry 1, 280, 93, then this marker and these parameters.
        Iterator iterator = currentEntity.a().iterator();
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
