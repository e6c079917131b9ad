/*
 * Runs the same render-settings parse as its parent, but takes text from a string table loaded
 * before parsing, and reads the handle trailer after seeking to the owner-handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;

public class DictionaryEntryTextObject extends DictionaryEntryObject {


    public DictionaryEntryTextObject(RapidRtRenderSettings entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        // Must come before super.read, whose readText calls draw from this table.
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }
}
