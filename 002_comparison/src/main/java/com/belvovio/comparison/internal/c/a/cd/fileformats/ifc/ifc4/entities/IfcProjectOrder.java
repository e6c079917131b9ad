/*
 * Models a project order control with three independent, nullable attributes: a predefined order
 * type, a status label and a long description. Each is a plain field with a final getter and
 * setter pair that store and return the value unchanged. There is no validation and no derived
 * state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcProjectOrderTypeEnum;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcProjectOrder extends IfcControl {
    /**
     * Null until set, and the setter accepts any value of the enum, including null.
     */
    private IfcProjectOrderTypeEnum predefinedType;

    public @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    final IfcProjectOrderTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    public @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    final void setPredefinedType(IfcProjectOrderTypeEnum value) {
        this.predefinedType = value;
    }

    /**
     * The status is kept as a free label rather than an enum, so any text the label holds is
     * accepted.
     */
    private IfcLabel status;

    public @Order(value = 2)
    @Property
    @Accessor(value = "getStatus")
    final IfcLabel getStatus() {
        return this.status;
    }

    public @Order(value = 3)
    @Property
    @Accessor(value = "setStatus")
    final void setStatus(IfcLabel value) {
        this.status = value;
    }

    private IfcText longDescription;

    public @Order(value = 4)
    @Property
    @Accessor(value = "getLongDescription")
    final IfcText getLongDescription() {
        return this.longDescription;
    }

    public @Order(value = 5)
    @Property
    @Accessor(value = "setLongDescription")
    final void setLongDescription(IfcText value) {
        this.longDescription = value;
    }
}
