/*
 * Stores three positive length measures for a block and exposes them two ways: as the wrapped
 * measure objects through annotated getters and setters, and as plain doubles through the
 * IBlockDimensions methods. Each double getter reads its measure through the matching object
 * getter and unwraps it two levels with getValue().getValue(), so code typed against
 * IBlockDimensions gets numbers without handling the measure types. The interface getters carry
 * @Accessor strings ending in _internalized and no @Property, which keeps them apart from the
 * stored attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.IBlockDimensions;
import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcBlock extends IfcCsgPrimitive3D implements IBlockDimensions {
    private IfcPositiveLengthMeasure xLength;
    private IfcPositiveLengthMeasure yLength;
    private IfcPositiveLengthMeasure zLength;

    /**
     * If xLength has not been set, getXLength() returns null and the chained call throws
     * NullPointerException; no default such as zero is ever returned.
     */
    @Override
    @Order(value = 0)
    @Accessor(value = "getXLengthFromInterface_internalized")
    public final double getXLengthValue() {
        return this.getXLength().getValue().getValue();
    }

    @Override
    @Order(value = 1)
    @Accessor(value = "getYLengthFromInterface_internalized")
    public final double getYLengthValue() {
        return this.getYLength().getValue().getValue();
    }

    @Override
    @Order(value = 2)
    @Accessor(value = "getZLengthFromInterface_internalized")
    public final double getZLengthValue() {
        return this.getZLength().getValue().getValue();
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getXLength")
    public final IfcPositiveLengthMeasure getXLength() {
        return this.xLength;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setXLength")
    public final void setXLength(IfcPositiveLengthMeasure value) {
        this.xLength = value;
    }


    @Order(value = 6)
    @Property
    @Accessor(value = "getYLength")
    public final IfcPositiveLengthMeasure getYLength() {
        return this.yLength;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setYLength")
    public final void setYLength(IfcPositiveLengthMeasure value) {
        this.yLength = value;
    }


    @Order(value = 8)
    @Property
    @Accessor(value = "getZLength")
    public final IfcPositiveLengthMeasure getZLength() {
        return this.zLength;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setZLength")
    public final void setZLength(IfcPositiveLengthMeasure value) {
        this.zLength = value;
    }
}
