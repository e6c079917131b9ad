/*
 * Stores the volume measure and formula label of one quantity, extending IfcPhysicalSimpleQuantity
 * with two fields. The accessors are final, so subclasses cannot change how values are stored, and
 * the @Order indices 0 to 3 list getter before setter for each field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcVolumeMeasure;

public class IfcQuantityVolume
        extends IfcPhysicalSimpleQuantity {
    /**
     * Defaults to null; setVolumeValue replaces it outright and keeps no earlier value.
     */
    private IfcVolumeMeasure volumeValue;
    private IfcLabel formula;

    @Order(index = 0)
    @Property
    @Accessor(name = "getVolumeValue")
    public final IfcVolumeMeasure getVolumeValue() {
        return volumeValue;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setVolumeValue")
    public final void setVolumeValue(IfcVolumeMeasure value) {
        // Assigns without validation, so null or any measure is accepted as given.
        volumeValue = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getFormula")
    public final IfcLabel getFormula() {
        return formula;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        formula = value;
    }
}
