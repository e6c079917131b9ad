/*
 * Writes a CadBlockPointParameter in two loops after the point-parameter base. The first loop
 * writes the parameters from i(), each under the group code its getType() returns. The second loop
 * writes the raw group code/value pairs of xdata entry 2. The parameters therefore always precede
 * the stored pairs. Each loop has its own try/finally, so the first iterator is disposed even if a
 * write fails and the second loop never starts.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockPointParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public class BlockPointParameterWriter extends BlockPointParameterWriterBase {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);
        CadBlockPointParameter currentEntity = (CadBlockPointParameter) obj;
        writer.writeString(100, "AcDbBlockPointParameter");
        // With two parameters and three stored pairs, the output after the marker is two parameter
        // codes followed by three replayed pairs.
        Iterator iterator = currentEntity.i().iterator();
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

        // Entry 2 must be a CadXdata or the cast throws ClassCastException. This iteration begins
        // only after the first iterator has been disposed.
        Iterator codeValues = ((CadXdata) currentEntity.getXdataContainer().a().get_Item(2)).a().iterator();
        try {
            while (codeValues.hasNext()) {
                writer.writeCodeValue((CadCodeValue) codeValues.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(codeValues, Disposable.class)) {
                ((Disposable) codeValues).dispose();
            }
        }
    }
}
