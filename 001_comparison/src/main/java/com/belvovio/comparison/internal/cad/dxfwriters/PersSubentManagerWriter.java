/*
 * Writes a CadAcDbPersSubentManager as the common object fields followed by one code-90 integer
 * for each element of the collection from a(), in iteration order. An empty collection writes only
 * the common fields.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;

import java.util.Iterator;

public class PersSubentManagerWriter extends CadObjectWriterBase {

    @Override
    protected String getTypeName() {
        return "AcDbPersSubentManager";
    }

    @Override
    protected void writeObject(CadBaseObject obj, DxfWriter writer) {
        super.writeObject(obj, writer);
        Iterator iterator = ((CadAcDbPersSubentManager) obj).a().iterator();
        try {
            while (iterator.hasNext()) {
                // Each element is converted with TypeUtils.cast to int and unboxed with intValue.
                // For example, three stored values give three consecutive code-90 entries.
                writer.writeInt(90, TypeUtils.cast(iterator.next(), int.class).intValue());
            }
        } finally {
            // In finally, so a Disposable iterator is released even if a conversion or write fails
            // partway through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
