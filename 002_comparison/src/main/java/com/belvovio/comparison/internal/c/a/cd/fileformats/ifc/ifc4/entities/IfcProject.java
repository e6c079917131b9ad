/*
 * Models a project context and reports the model's length unit through the generic ProjectView
 * interface. The unit is found by walking the units in context in order and picking out SI length
 * units. The SI prefix of the first one that settles the answer is mapped onto a MeasureUnit; if
 * none settles it, the result is Unitless.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.units.MeasureUnit;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.ProjectView;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Disposable;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcUnitEnum;

import java.util.Iterator;

public class IfcProject extends IfcContext implements ProjectView {
    /**
     * Derives the measure unit from the SI prefix of the first length unit in context; no prefix
     * means metres.
     */
    public @Override
    @Order(value = 0)
    @Accessor(value = "getUnitTypeFromInterface_internalized")
    final MeasureUnit getMeasureUnitView() {
        // The raw Iterator is cast element by element. getUnitsInContext and its units must both
        // be non-null, because both are dereferenced without a check.
        Iterator enumerator = this.getUnitsInContext().getUnits().iterator();
        try {
            while (enumerator.hasNext()) {
                IfcUnit item = (IfcUnit) enumerator.next();
                IfcSIUnit length = TypeUtils.as((item.getValue()), IfcSIUnit.class);
                // Only SI units of type LENGTHUNIT reach the switch; all other units are passed
                // over. A length unit without a prefix is a plain metre.
                if (length != null && length.getUnitType() == IfcUnitEnum.LENGTHUNIT) {
                    if (length.getPrefix() == null) {
                        return MeasureUnit.Meter;
                    }
                    // A prefix with no case here leaves the switch through default, and the loop
                    // moves on to the next unit instead of returning. For example, units [SI area
                    // unit, SI length unit with MILLI] skip the first and return Millimeter at the
                    // second.
                    switch (length.getPrefix()) {
                        case EXA:
                            return MeasureUnit.Meter;
                        case KILO:
                            return MeasureUnit.Kilometer;
                        case HECTO:
                            return MeasureUnit.Hectometer;
                        case DECA:
                            return MeasureUnit.Decameter;
                        case DECI:
                            return MeasureUnit.Decimeter;
                        case CENTI:
                            return MeasureUnit.Centimenter;
                        case MILLI:
                            return MeasureUnit.Millimeter;
                        case MICRO:
                            return MeasureUnit.Micrometer;
                        case NANO:
                            return MeasureUnit.Nanometer;
                        case PICO:
                            return MeasureUnit.Unitless;
                        case FEMTO:
                            return MeasureUnit.Unitless;
                        case ATTO:
                            return MeasureUnit.Unitless;
                        case PETA:
                            return MeasureUnit.Unitless;
                        case TERA:
                            return MeasureUnit.Unitless;
                        case GIGA:
                            return MeasureUnit.Unitless;
                        case MEGA:
                            return MeasureUnit.Unitless;
                        default:
                            break;
                    }
                }
            }
        } finally {
            // Runs on every exit, including the early returns inside the loop, so an iterator that
            // is Disposable is released even when a unit is found.
            if (TypeUtils.is(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        // Reached only when no SI length unit produced a value, for example when the units in
        // context are empty or hold only non-length units.
        return MeasureUnit.Unitless;
    }
}
