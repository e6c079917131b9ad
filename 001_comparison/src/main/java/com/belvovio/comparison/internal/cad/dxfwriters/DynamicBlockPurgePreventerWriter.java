/*
 * Writes a dynamic block purge preventer object: the base object data followed by its single 70
 * value.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcDbDynamicBlockPurgePreventerVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class DynamicBlockPurgePreventerWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbDynamicBlockPurgePreventer";
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        // The base object data comes first, and the 70 value follows it.
        super.writeObject(cadBaseObject, writer);

        CadAcDbDynamicBlockPurgePreventerVersion version = (CadAcDbDynamicBlockPurgePreventerVersion) cadBaseObject;
        writer.writeValue(70, version.getAttribute70());
    }
}
