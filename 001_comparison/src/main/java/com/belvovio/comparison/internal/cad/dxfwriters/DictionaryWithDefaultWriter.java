/*
 * Extends the dictionary writer. After the full dictionary output it adds an
 * AcDbDictionaryWithDefault subclass marker and the default entry's hard pointer at 340.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;

public class DictionaryWithDefaultWriter extends DictionaryWriter {
    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The inherited dictionary flags and entries are written first, so the subclass marker
        // follows all of them.
        super.writeObject(cadBaseObject, writer);

        writer.writeSubclassMarker(100, "AcDbDictionaryWithDefault");
        CadDictionaryWithDefault cadDictionaryWithDefault = (CadDictionaryWithDefault) cadBaseObject;
        // The hard pointer is written after the marker so it falls under the
        // AcDbDictionaryWithDefault subclass.
        writer.writeString(340, cadDictionaryWithDefault.getHardPointer());
    }
}
