/*
 * Stores project attributes (long name, phase, representation contexts and unit assignment) and
 * derives the project's length unit from the unit assignment for the IfcLocalPlacement interface.
 * getLengthUnit walks the assigned units in order, skips anything that is not an SI length unit,
 * and maps the first such unit to a UnitType by its prefix; prefixes the switch does not list are
 * passed over. The iterator is released in a finally block on every exit. All other members are
 * plain accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcLocalPlacement;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.external.lib.cad.system.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcUnit2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcUnitEnum2X3;

import java.util.Iterator;

public class IfcProject2X3 extends IfcObject2X3 implements IfcLocalPlacement {
    /**
     * Returns the unit of the first SI length unit that has no prefix or a mapped prefix. Units in context must
     * be set before this is called.
     */
    @Override
    @ModelMethod(order = 0)
    public final UnitType getLengthUnit() {
        // Calls getUnits on the stored assignment directly, so an unset unitsInContext throws
        // NullPointerException here, before the try block begins.
        Iterator<IfcUnit2X3> i = getUnitsInContext().getUnits().iterator();
        try {
            while (i.hasNext()) {
                // Each unit's value is cast to IfcSIUnit2X3; a null result is skipped on the next
                // line, so units that are not SI units never end the search.
                IfcSIUnit2X3 si = TypeUtils.castAs(i.next().getValue(), IfcSIUnit2X3.class);
                if (si == null) {
                    continue;
                }

                // Only LENGTHUNIT passes: with units [SI AREAUNIT, SI LENGTHUNIT with MILLI], the
                // area unit is skipped here and the second unit returns Millimeter.
                if ((si.getUnitType() == null) || (si.getUnitType() != IfcUnitEnum2X3.LENGTHUNIT)) {
                    continue;
                }

                // A length unit without a prefix is a plain metre.
                if (si.getPrefix() != null) {
                    // Cases that return stop the search with a sized unit, and cases that break
                    // drop out to the Unitless return below, which also ends the search at this
                    // unit.
                    switch (si.getPrefix()) {
                        case MILLI:
                            return UnitType.Millimeter;

                        case KILO:
                            return UnitType.Kilometer;

                        case EXA:
                            return UnitType.Meter;
                        case PICO:
                            break;
                        case NANO:
                            return UnitType.Nanometer;
                        case MICRO:
                            return UnitType.Micrometer;
                        case FEMTO:
                            break;
                        case GIGA:
                            break;
                        case MEGA:
                            break;

                        case HECTO:
                            return UnitType.Hectometer;

                        case DECA:
                            return UnitType.Decameter;

                        case CENTI:
                            return UnitType.Centimenter;

                        case DECI:
                            return UnitType.Decimeter;
                        case ATTO:
                            break;
                        case TERA:
                            break;
                        case PETA:
                            break;
                        // A prefix not listed above skips this unit, so a later length unit in the
                        // list can still decide the result.
                        default:
                            continue;
                        }

                    // Reached only through a break above, so a length unit with a prefix such as
                    // PICO or GIGA yields Unitless even if a later unit in the list could be
                    // mapped.
                    return UnitType.Unitless;
                } else {
                    return UnitType.Meter;
                }
            }
        } finally {
            // Runs on each return inside the loop and on normal completion, and disposes the
            // iterator only when it implements Disposable.
            if (TypeUtils.isInstanceOf(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }

        // No SI length unit decided the result, or the unit list was empty.
        return UnitType.Unitless;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcLabel2X3 getLongName() {
        return this.longName;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setLongName(IfcLabel2X3 value) {
        this.longName = value;
    }

    private IfcLabel2X3 longName;

    @MethodMark
    @ModelMethod(order = 3)
    public final IfcLabel2X3 getPhase() {
        return this.phase;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final void setPhase(IfcLabel2X3 value) {
        this.phase = value;
    }

    private IfcLabel2X3 phase;

    @MethodMark
    @MethodClassTag(targetType = IfcRepresentationContext2X3.class)
    @ModelMethod(order = 5)
    public final IfcCollection<IfcRepresentationContext2X3> getRepresentationContexts() {
        return this.representationContexts;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcRepresentationContext2X3.class)
    @ModelMethod(order = 6)
    public final void setRepresentationContexts(IfcCollection<IfcRepresentationContext2X3> value) {
        this.representationContexts = value;
    }

    /**
     * Returned by reference, so callers that modify the collection modify the project's contexts.
     */
    private IfcCollection<IfcRepresentationContext2X3> representationContexts;

    @MethodMark
    @ModelMethod(order = 7)
    public final IfcUnitAssignment2X3 getUnitsInContext() {
        return this.unitsInContext;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final void setUnitsInContext(IfcUnitAssignment2X3 value) {
        this.unitsInContext = value;
    }

    private IfcUnitAssignment2X3 unitsInContext;
}
