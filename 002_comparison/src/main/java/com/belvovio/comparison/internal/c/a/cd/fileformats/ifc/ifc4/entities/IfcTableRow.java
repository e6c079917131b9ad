/*
 * Represents one table row as a collection of IfcValue cells plus a heading flag. The cell
 * collection carries ItemType(IfcValue.class) on both its getter and setter, so the element class
 * is recorded as metadata despite erasure. The heading getter is named isHeading yet returns the
 * IfcBoolean wrapper, not a primitive, so it can be null when unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.ItemType;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcValue;

public class IfcTableRow extends IfcEntityBase {
    private IfcCollection<IfcValue> rowCells;
    private IfcBoolean heading;

    /** 
     IfcTableRow.RowCells attribute.
    */
    @Order(value = 0)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "getRowCells")
    public final IfcCollection<IfcValue> getRowCells() {
        return rowCells;
    }

    /** 
     IfcTableRow.RowCells attribute.
    */
    @Order(value = 1)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "setRowCells")
    public final void setRowCells(IfcCollection<IfcValue> value) {
        rowCells = value;
    }

    /** 
     IfcTableRow.Heading attribute.
    */
    @Order(value = 2)
    @Property
    @Accessor(value = "isHeading")
    public final IfcBoolean isHeading() {
        // Callers must unwrap the IfcBoolean and handle null themselves, since no default of false
        // is applied here.
        return heading;
    }

    /** 
     IfcTableRow.Heading attribute.
    */
    @Order(value = 3)
    @Property
    @Accessor(value = "setHeading")
    public final void setHeading(IfcBoolean value) {
        heading = value;
    }

}
