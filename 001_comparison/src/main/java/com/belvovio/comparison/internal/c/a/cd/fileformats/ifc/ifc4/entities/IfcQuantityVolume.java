package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcVolumeMeasure;

/**
 * Realization of <b>IfcQuantityVolume</b> specification.
 * IfcQuantityVolume defines a volume quantity of a physical object or spatial element, or of parts thereof.
 * The volume is given by the *VolumeValue* attribute specifying the actual value. For all instances VolumeValue
 * shall be provided or the Formula.
 * EXAMPLE Examples of the use of volumes are the volume of a pipe or plate portion in fabrication.
 * <p>
 * A quantity that is computed from being of the 
 * *Length*<sup>3</sup> dimension of a spatial or physical element.
 */
public class IfcQuantityVolume extends IfcPhysicalSimpleQuantity {
    /**
     * The class comment expects VolumeValue or Formula, but both start null and nothing here
     * enforces either. Callers reading a volume must handle both being absent.
     */
    private IfcVolumeMeasure volumeValue;
    private IfcLabel formula;

    /**
     * The actual (external) volume of the element. The reading provided shall be given as the inherited value of the NominalValue.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getVolumeValue")
    public final IfcVolumeMeasure getVolumeValue() {
        // Null until set; this getter does not read NominalValue or Formula.
        return volumeValue;
    }

    /**
     * The actual (external) volume of the element. The reading provided shall be given as the inherited value of the NominalValue.
     *
     * @param value Input value of type IfcVolumeMeasure.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setVolumeValue")
    public final void setVolumeValue(IfcVolumeMeasure value) {
        // Replaces the volume with no range check, and null is stored as given.
        volumeValue = value;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getFormula")
    public final IfcLabel getFormula() {
        // Descriptive text only, never used to compute a volume.
        return formula;
    }

    /**
     * The expression as text string of how the formula value has been derived.
     *
     * @param value Input value of type IfcLabel.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setFormula")
    public final void setFormula(IfcLabel value) {
        // Setting the formula does not change volumeValue; the fields are independent.
        formula = value;
    }
}
