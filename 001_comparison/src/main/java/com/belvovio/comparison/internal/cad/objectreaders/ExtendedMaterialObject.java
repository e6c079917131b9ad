/*
 * Extends the material parse with lighting and mode properties, read after the refraction map and
 * before the handle trailer.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialIlluminationModel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;

public class ExtendedMaterialObject extends MaterialObject {
    public ExtendedMaterialObject(CadMaterial material, int version, ObjectContext objectContext) {
        super(material, version, objectContext);
    }

    @Override
    protected void readExtendedProperties() {
        material.setTranslucence(readBitDouble());
        material.setSelfIllumination(readBitDouble());
        material.setReflectivity(readBitDouble());
        // Each enum comes from the stream value used as an ordinal index into values(), so a value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        material.setIlluminationModel(CadMaterialIlluminationModel.values()[readBitLong()]);
        // The flag value is cut to its low byte; 0x1FF becomes (byte) 0xFF, that is -1.
        material.setChannelFlags((byte) readBitLong());
        material.setMode(CadMaterialMode.values()[readBitLong()]);
    }
}
