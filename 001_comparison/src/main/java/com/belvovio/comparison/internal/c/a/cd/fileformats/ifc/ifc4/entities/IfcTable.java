/*
 * Holds a named table as a label plus two collections, one of rows and one of column definitions.
 * Each is exposed through a final getter and setter with attribute orders 0 to 5. Rows and columns
 * are set independently, and the class does not relate them to each other.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcTable extends IfcEntity {
    private IfcLabel name;
    private IfcCollection<IfcTableRow> rows;
    private IfcCollection<IfcTableColumn> columns;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    /**
     * Returns the stored collection itself, so a caller holding it shares the same instance with
     * this table.
     */
    @AttributeOrder(value = 2)
    @Attribute()
    @ElementType(value = IfcTableRow.class)
    @ExposedName(value = "getRows")
    public final IfcCollection<IfcTableRow> getRows() {
        return this.rows;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcTableRow.class)
    @ExposedName(value = "setRows")
    public final void setRows(IfcCollection<IfcTableRow> value) {
        // Keeps the caller's collection reference rather than a copy; a null value leaves the
        // table without rows until it is set again.
        this.rows = value;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ElementType(value = IfcTableColumn.class)
    @ExposedName(value = "getColumns")
    public final IfcCollection<IfcTableColumn> getColumns() {
        return this.columns;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ElementType(value = IfcTableColumn.class)
    @ExposedName(value = "setColumns")
    public final void setColumns(IfcCollection<IfcTableColumn> value) {
        this.columns = value;
    }

}
