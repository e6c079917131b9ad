/*
 * Reads an extended material whose text fields come from a string table loaded before parsing; the
 * handle trailer is read after seeking to the owner-handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;

public class ExtendedMaterialTextObject extends ExtendedMaterialObject {
    public ExtendedMaterialTextObject(CadMaterial material, int version, ObjectContext objectContext) {
        super(material, version, objectContext);
    }

    @Override
    public void read() {
        // Must run before super.read, since the material's text fields are pulled from this table.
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
