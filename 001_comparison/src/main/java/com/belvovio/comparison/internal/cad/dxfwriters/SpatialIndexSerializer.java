/*
 * Writes AcDbIndex with the subclass marker AcDbSpatialIndex. It emits a timestamp, every stored
 * value as a double under group 40, and then a binary block framed by two group-90 integers and
 * closing text under group 1.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialIndex;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class SpatialIndexSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbIndex";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadSpatialIndex spatialIndex = (CadSpatialIndex) obj;
        // The timestamp also uses group 40, so only its position before the subclass marker sets
        // it apart from the values.
        writer.writeDouble(40, spatialIndex.getTimestamp());
        writer.writeNamedString(100, "AcDbSpatialIndex");
        Iterator iterator = spatialIndex.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeDouble(40, TypeUtils.castTo(iterator.next(), double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // A zero is written under group 90 before the byte count; for 12 bytes of binary data the
        // output is 90=0, 90=12, then the bytes.
        writer.writeInt32(90, 0);
        writer.writeInt32(90, spatialIndex.getBinaryData().length);
        // Empty binary data writes only the two group-90 pairs and skips writeBytes.
        if (spatialIndex.getBinaryData().length > 0) {
            writer.writeBytes(spatialIndex.getBinaryData());
        }
        writer.writeNamedString(1, spatialIndex.getBinaryDataEndText());
    }
}
