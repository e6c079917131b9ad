/*
 * Describes a named unit defined by conversion, with a label and a measure-with-unit factor stored
 * in private fields behind final accessors. hasExternalReference computes an inverse list by
 * scanning the model on each call. Because every accessor here is final, subclasses such as
 * IfcConversionBasedUnitWithOffset inherit all of it unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Deadline;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcConversionBasedUnit extends IfcNamedUnit {
    private IfcLabel name;

    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    /**
     * Stored by reference without checks; the setter accepts null and keeps the very object it
     * receives.
     */
    private IfcMeasureWithUnit conversionFactor;

    @Order(value = 2)
    @Property
    @Accessor(value = "getConversionFactor")
    public final IfcMeasureWithUnit getConversionFactor() {
        return this.conversionFactor;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setConversionFactor")
    public final void setConversionFactor(IfcMeasureWithUnit value) {
        this.conversionFactor = value;
    }

    /**
     * Yields the external reference relationships whose selected related resource objects contain
     * this unit. select is reached only when areEqual reports the list not equal to null. Nothing
     * is cached, so the result reflects the model at call time.
     */
    @Order(value = 5)
    @Deadline
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
        return this.getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object rel) {
                return RelatesToUnit((IfcExternalReferenceRelationship) rel);
            }

            public boolean RelatesToUnit(IfcExternalReferenceRelationship rel) {
                // related resource objects are mapped to plain objects before looking up this unit
                return !TypeNames.areEqual(rel.getRelatedResourceObjects(), null) && rel.getRelatedResourceObjects().select(Object.class, new ConversionBasedUnitObjectSelector(this)).contains(IfcConversionBasedUnit.this);
            }
        });
    }
}
