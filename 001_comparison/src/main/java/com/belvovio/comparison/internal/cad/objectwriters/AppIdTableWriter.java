/*
 * Writes an application-id table through AppIdTableItem, where the table-records section is a
 * single true bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;

public class AppIdTableWriter extends AppIdTableItem {

    public AppIdTableWriter(CadBitStream stream, CadAppIdTableObject appIdTable, ObjectContext context) {
        super(stream, appIdTable, context);
    }


    /**
     * No records are written one by one; one true bit is the whole section.
     */
    @Override
    protected void writeTableRecords() {
        writeBit(true);
    }
}
