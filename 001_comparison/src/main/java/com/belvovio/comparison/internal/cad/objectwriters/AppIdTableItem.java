/*
 * Adds nothing of its own: passes the bit stream, AppId table object and load options straight to
 * the AppIdTableRecord constructor.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;

public class AppIdTableItem extends AppIdTableRecord {
    public AppIdTableItem(CadBitStream bitStream, CadAppIdTableObject appIdTable, ObjectContext loadOptions) {
        super(bitStream, appIdTable, loadOptions);
    }
}
