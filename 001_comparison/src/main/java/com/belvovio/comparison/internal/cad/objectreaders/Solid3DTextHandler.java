/*
 * 3D solid reader with three changes. Its text comes from a string table loaded before reading,
 * and its trailer is read after seeking to the owner handle. It queues the ACIS data for a
 * separate reader instead of reading it in place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.acis.AcisDataReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;

public class Solid3DTextHandler extends Solid3DHandlerDefault {
    public Solid3DTextHandler(final Cad3DSolid solid, final int version, final ObjectContext objectContext) {
        super(solid, version, objectContext);
    }

    @Override
    public void read() {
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

    @Override
    protected void readAcisSubobjects() {
        // A reader built around this handler is added to the shared read state's acisReaders list.
        getReadState().acisReaders.addItem(new AcisDataReader(this));
    }
}
