/*
 * Adds two attributes to a surface texture: an identifier naming the raster format and the raster
 * content as a binary value, each behind a final getter and setter with @Order indexes 0 to 3.
 * Because both setters store values unchecked, nothing here keeps the format identifier consistent
 * with the binary content.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcBinary;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcBlobTexture extends IfcSurfaceTexture {
    private IfcIdentifier rasterFormat;
    /**
     * Raster content as a binary value; the getter returns the stored object itself, not a copy.
     */
    private IfcBinary rasterCode;

    @Order(value = 0)
    @Property
    @Accessor(value = "getRasterFormat")
    public final IfcIdentifier getRasterFormat() {
        return rasterFormat;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setRasterFormat")
    public final void setRasterFormat(IfcIdentifier rasterFormat) {
        this.rasterFormat = rasterFormat;
    }


    @Order(value = 2)
    @Property
    @Accessor(value = "getRasterCode")
    public final IfcBinary getRasterCode() {
        return rasterCode;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setRasterCode")
    public final void setRasterCode(IfcBinary rasterCode) {
        this.rasterCode = rasterCode;
    }
}
