/*
 * Writes AcDbVisualStyle by emitting the inherited fields and then each entry of the style's
 * key/value entry collection, using the entry key as the group code and its CadParameter as the
 * value.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.converters.formats.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class VisualStyleSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbVisualStyle";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadVisualStyle visualStyle = (CadVisualStyle) obj;

        Iterator iterator = visualStyle.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 entry = (KeyValuePair2) iterator.next();
                // The key must be an Integer and the value a CadParameter, or the casts throw; an
                // entry with key 70 is written as group 70 with that parameter.
                writer.writeValue(((Integer) entry.getKey()).intValue(), (CadParameter) entry.getValue());
            }
        } finally {
            // Disposed in finally, so a failed write still releases the iterator.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
