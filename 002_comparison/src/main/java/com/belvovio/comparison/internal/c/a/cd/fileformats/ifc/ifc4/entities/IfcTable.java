/*
 * Models a named table as a label plus two collections, one of IfcTableRow and one of
 * IfcTableColumn, each exposed through a final getter and setter pair with Order, Property and
 * Accessor metadata. The two collection properties also carry an ItemType annotation naming their
 * element class, which the generic type parameter alone does not keep at run time. Rows and
 * columns are held separately, and nothing here checks that a row's cells match the number of
 * columns.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.ItemType;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcTable extends IfcEntityBase {
    private IfcLabel name;
    private IfcCollection<IfcTableRow> rows;
    private IfcCollection<IfcTableColumn> columns;

    /** 
     IfcTable.Name attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    /** 
     IfcTable.Name attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    /** 
     IfcTable.Rows attribute.
    */
    @Order(value = 2)
    @Property
    @ItemType(value = IfcTableRow.class)
    @Accessor(value = "getRows")
    public final IfcCollection<IfcTableRow> getRows() {
        return rows;
    }

    /** 
     IfcTable.Rows attribute.
    */
    @Order(value = 3)
    @Property
    @ItemType(value = IfcTableRow.class)
    @Accessor(value = "setRows")
    public final void setRows(IfcCollection<IfcTableRow> value) {
        // The collection reference is stored as given, so later changes made through that
        // collection are seen via getRows(). Null is accepted.
        rows = value;
    }

    /** 
     IfcTable.Columns attribute.
    */
    @Order(value = 4)
    @Property
    @ItemType(value = IfcTableColumn.class)
    @Accessor(value = "getColumns")
    public final IfcCollection<IfcTableColumn> getColumns() {
        return columns;
    }

    /** 
     IfcTable.Columns attribute.
    */
    @Order(value = 5)
    @Property
    @ItemType(value = IfcTableColumn.class)
    @Accessor(value = "setColumns")
    public final void setColumns(IfcCollection<IfcTableColumn> value) {
        columns = value;
    }

}
