/*
 * Abstract writer for block elements, layered on the expression writer. super writes the
 * evaluation-expression part first. This class then adds the element marker, a text at code 300
 * and integers at 98 and 99, and replays the pairs stored in xdata entry 0. BlockGripWriter
 * extends it and calls it first, so these codes precede the grip fields.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockElement;

import java.util.Iterator;

public abstract class BlockElementWriter extends EvalExprWriter {

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);

        CadBlockElement currentEntity = (CadBlockElement) obj;
        writer.writeString(100, "AcDbBlockElement");
        writer.writeText(300, currentEntity.e());
        writer.write(98, currentEntity.f());
        writer.write(99, currentEntity.g());

        // Entry 0 is read here, BlockGripWriter reads entry 1 and several parameter writers read
        // entry 2, so each layer replays a different stored block. The element must be a CadXdata
        // or the cast fails.
        Iterator iterator = ((CadXdata) currentEntity.getXdataContainer().a().get_Item(0)).a().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeCodeValue((CadCodeValue) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
