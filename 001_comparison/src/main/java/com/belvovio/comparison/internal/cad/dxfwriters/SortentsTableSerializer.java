/*
 * Writes AcDbSortentsTable: the owner handle under group 330, then for each block handle a 331
 * pair followed by the same-index entity handle under group 5 when one exists.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;

public class SortentsTableSerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbSortentsTable";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        SortentsTable sortentsTable = (SortentsTable) obj;
        writer.writeString(330, sortentsTable.getHandleToOwner());
        for (int i = 0; i < sortentsTable.getBlockHandles().size(); i++) {
            writer.writeString(331, (String) sortentsTable.getBlockHandles().get_Item(i));
            // Entity handles beyond the block count are never written, and a shorter entity list
            // leaves the later 331 pairs without a following group 5.
            if (sortentsTable.getEntityHandles().size() > i) {
                writer.writeString(5, (String) sortentsTable.getEntityHandles().get_Item(i));
            }
        }
    }
}
