/*
 * Writes a data table object. After the base data it writes a fixed header: version, column count,
 * valid row count and table name. Next comes one record per column, then five handle lists written
 * as groups 331, 360, 350, 340 and 330, in that order. Each list is walked with an iterator that
 * is disposed in a finally block.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.lang.TypeChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.datatable.CadDataTable;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.cad.cadobjects.datatable.CadDataTableColumn;

import java.util.Iterator;

public class DataTableWriter extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbDataTable";
    }

    /**
     * Answers false here, where the other writers keep the inherited answer.
     */
    @Override
    protected boolean isSubclassRequired() {
        return false;
    }

    @Override
    protected void writeObject(CadBaseObject cadBaseObject, DxfWriter writer) {
        super.writeObject(cadBaseObject, writer);

        CadDataTable cadDataTable = (CadDataTable) cadBaseObject;

        writer.writeShort(70, cadDataTable.getVersion());
        // The count at 90 comes from getColumnsNumber, not from the size of the column list
        // written below, so the two values are kept separately.
        writer.writeInt(90, cadDataTable.getColumnsNumber());
        writer.writeInt(91, cadDataTable.getValidRowsNumber());
        writer.writeString(1, cadDataTable.getTableName());

        // Columns are written in the list's iteration order, one record each.
        Iterator iterator = cadDataTable.getColumns().iterator();
        try {
            while (iterator.hasNext()) {
                CadDataTableColumn cadDataTableColumn = (CadDataTableColumn) iterator.next();
                // Every column writes all of its value kinds (boolean, int, double, string, 2D
                // point and 3D point), whatever its column type is.
                writer.writeInt(92, cadDataTableColumn.getColumnType());
                writer.writeString(2, cadDataTableColumn.getName());
                writer.writeValue(71, cadDataTableColumn.getBooleanValue());
                writer.writeValue(93, cadDataTableColumn.getIntValue());
                writer.writeValue(40, cadDataTableColumn.getDoubleValue());
                writer.writeOptionalString(3, cadDataTableColumn.getStringValue());
                // The 2D point uses X/Y codes 10 and 20, and the 3D point below uses 11, 21 and
                // 31.
                writer.writeValue(10, 20, cadDataTableColumn.getPoint2D());
                writer.writeValue(11, 21, 31, cadDataTableColumn.getPoint3D());
            }
        } finally {
            // Disposes the column iterator if it implements Disposable, even when a column write
            // throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The five handle lists follow the columns in a fixed order. Each entry is cast to String
        // and written under the list's group code.
        Iterator iterator1 = cadDataTable.getAttribute331Values().iterator();
        try {
            while (iterator1.hasNext()) {
                writer.writeString(331, (String) iterator1.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
        // The 360 list comes second among the handle lists.
        Iterator iterator2 = cadDataTable.getAttribute360Values().iterator();
        try {
            while (iterator2.hasNext()) {
                writer.writeString(360, (String) iterator2.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        // The 350 list comes third.
        Iterator iterator3 = cadDataTable.getAttribute350Values().iterator();
        try {
            while (iterator3.hasNext()) {
                writer.writeString(350, (String) iterator3.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator3, Disposable.class)) {
                ((Disposable) iterator3).dispose();
            }
        }
        // The 340 list comes fourth.
        Iterator iterator4 = cadDataTable.getAttribute340Values().iterator();
        try {
            while (iterator4.hasNext()) {
                writer.writeString(340, (String) iterator4.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator4, Disposable.class)) {
                ((Disposable) iterator4).dispose();
            }
        }
        // The 330 list is written last, so it closes the object's output.
        Iterator iterator5 = cadDataTable.getAttribute330Values().iterator();
        try {
            while (iterator5.hasNext()) {
                writer.writeString(330, (String) iterator5.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator5, Disposable.class)) {
                ((Disposable) iterator5).dispose();
            }
        }
    }
}
