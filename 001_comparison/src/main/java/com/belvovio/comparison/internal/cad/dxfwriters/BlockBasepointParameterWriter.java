/*
 * Writes a CadBlockBasePointParameter. The point-parameter base writes its part first. This class
 * then adds its subclass marker and replays, in stored order, the group code/value pairs held in
 * one extended-data entry of the object.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockBasePointParameter;

import java.util.Iterator;

public class BlockBasepointParameterWriter extends BlockPointParameterWriterBase {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockBasePointParameter currentEntity = (CadBlockBasePointParameter) obj;
        writer.writeString(100, "AcDbBlockBasepointParameter");
        // Takes element 2 of the xdata container's list. That element must be a CadXdata or the
        // cast throws ClassCastException. Each CadCodeValue it holds is written as is.
        Iterator iterator = ((CadXdata) currentEntity.getXdataContainer().a().get_Item(2)).a().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) iterator.next());
            }
        } finally {
            // Sits in finally, so the iterator is disposed when it is Disposable, whether or not a
            // write above failed.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
