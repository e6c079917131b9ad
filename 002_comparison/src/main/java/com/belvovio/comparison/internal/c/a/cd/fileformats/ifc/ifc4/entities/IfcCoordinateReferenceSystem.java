/*
 * Abstract coordinate reference system with four stored descriptive attributes and one computed
 * inverse lookup. Name, description, geodetic datum and vertical datum are private fields behind
 * final getter and setter pairs ordered 0 to 7. hasCoordinateOperation keeps no state and, on each
 * call, scans the model for coordinate operations whose source is this system.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Deadline;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcCoordinateReferenceSystem extends IfcEntityBase {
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

    private IfcText description;

    @Order(value = 2)
    @Property
    @Accessor(value = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    private IfcIdentifier geodeticDatum;

    @Order(value = 4)
    @Property
    @Accessor(value = "getGeodeticDatum")
    public final IfcIdentifier getGeodeticDatum() {
        return this.geodeticDatum;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setGeodeticDatum")
    public final void setGeodeticDatum(IfcIdentifier value) {
        this.geodeticDatum = value;
    }

    private IfcIdentifier verticalDatum;

    @Order(value = 6)
    @Property
    @Accessor(value = "getVerticalDatum")
    public final IfcIdentifier getVerticalDatum() {
        return this.verticalDatum;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setVerticalDatum")
    public final void setVerticalDatum(IfcIdentifier value) {
        this.verticalDatum = value;
    }

    /**
     * Matches on sourceCRS only, so an operation that names this system only as its targetCRS is
     * not returned. For example, with operation A (source this, target other) and operation B
     * (source other, target this), the result holds just A.
     */
    @Order(value = 8)
    @Deadline
    public final IfcCollection<IfcCoordinateOperation> hasCoordinateOperation() {
        // getModel() is dereferenced without a check, so calling this on a system whose getModel()
        // returns null throws a NullPointerException.
        return this.getModel().findAll(IfcCoordinateOperation.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object operation) {
                return isSourceOfOperation((IfcCoordinateOperation) operation);
            }

            public boolean isSourceOfOperation(IfcCoordinateOperation operation) {
                // equals runs only after areEqual reports the source not equal to null. The outer
                // reference IfcCoordinateReferenceSystem.this is required because this inside the
                // anonymous predicate is the predicate.
                return !TypeNames.areEqual(operation.getSourceCRS(), null) && operation.getSourceCRS().equals(IfcCoordinateReferenceSystem.this);
            }
        });
    }
}
