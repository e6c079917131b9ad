/*
 * Writes an id set object. After the base data it writes the 90 value, then each 330 handle in
 * list order, and finally an AcDbFieldList subclass marker.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;

import java.util.Iterator;

public class IdSetWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbIdSet";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        super.writeObject(cadBaseObject, writer);

        CadFieldList cadObject = (CadFieldList) cadBaseObject;
        // The 90 value precedes the handle list.
        writer.writeValue(90, cadObject.getAttribute90());
        // Each handle is cast to String and written at 330. The iterator is disposed in finally if
        // it implements Disposable.
        Iterator iterator = cadObject.getAttribute330Values().iterator();
        try {
            while (iterator.hasNext()) {
                writer.writeString(330, (String) iterator.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The marker is written last, so anything written after this method returns falls under
        // the AcDbFieldList subclass.
        writer.writeSubclassMarker(100, "AcDbFieldList");
    }
}
