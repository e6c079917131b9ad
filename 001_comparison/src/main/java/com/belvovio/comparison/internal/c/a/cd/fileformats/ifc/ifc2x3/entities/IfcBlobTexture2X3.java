/*
 * Adds a raster format identifier and a raster code flag to a surface texture, each with a plain
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;

public class IfcBlobTexture2X3 extends IfcSurfaceTexture2X3 {
    private IfcIdentifier2X3 rasterFormat;
    /**
     * A primitive boolean, so it defaults to false and an unset value cannot be told apart from an
     * explicit false.
     */
    private boolean rasterCode;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier2X3 getRasterFormat() {
        return this.rasterFormat;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setRasterFormat(IfcIdentifier2X3 value) {
        this.rasterFormat = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final boolean getRasterCode() {
        return this.rasterCode;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setRasterCode(boolean value) {
        this.rasterCode = value;
    }
}
