/*
 * Writes a CadBlockLinearParameter. The block-parameter base writes its part first. This class
 * then adds its subclass marker and each parameter returned by c(), in iteration order, under the
 * code that parameter reports.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockLinearParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class BlockLinearParameterWriter extends DxfBlockParameterWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockLinearParameter currentEntity = (CadBlockLinearParameter) obj;
        writer.writeString(100, "AcDbBlockLinearParameter");
        // The group code for each item comes from its own getType(), so this loop fixes no codes
        // itself. An empty collection leaves only the marker. The iterator is disposed in finally
        // when it is Disposable.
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
