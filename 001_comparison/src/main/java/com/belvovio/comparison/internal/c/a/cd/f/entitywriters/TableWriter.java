/*
 * Serializes a table entity in two parts, first as a block reference and then as a table. The
 * block reference part writes its marker, block name, insertion point and X/Y/Z scale. The table
 * part writes its marker, data version, style and owner references, direction vector, row and
 * column counts, override flags, margins and suppression flags. Three double lists follow, and
 * then each cell goes through writeCell, which emits a fixed block of cell fields. Both subclass
 * markers go through writeString with code 100 rather than writeSubclassMarker. The number of
 * cells written comes only from the raw cell list and does not depend on the row and column counts
 * written earlier.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class TableWriter extends EntityWriterBase {@Override
protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
    CadTableEntity cadTableEntity = (CadTableEntity)cadEntityBase;
    // The common entity fields come first, and the block reference groups follow, so the table's
    // own marker appears only after the insertion and scale data.
    super.writeEntityData(cadEntityBase, dxfWriter);
    dxfWriter.writeString(100, "AcDbBlockReference");
    dxfWriter.writeString(2, cadTableEntity.getBlockName());
    dxfWriter.writePoint(10, 20, 30, cadTableEntity.getInsertionPoint());
    dxfWriter.writeDouble(41, cadTableEntity.getScaleX());
    dxfWriter.writeDouble(42, cadTableEntity.getScaleY());

    dxfWriter.writeDouble(43, cadTableEntity.getScaleZ());

    dxfWriter.writeString(100, "AcDbTable");

    // Code 280 is written twice in this entity, for the data version here and for title
    // suppression later. Code 41 likewise carries both the Y scale and the vertical margin, so
    // position alone separates them and the order must be kept when editing.
    dxfWriter.writeShort(280, cadTableEntity.getTableDataVersionNumber());

    dxfWriter.writeString(342, cadTableEntity.getPointerIdTotablestyle());
    dxfWriter.writeString(343, cadTableEntity.getPointerIdToOwnerBlock());

    dxfWriter.writePoint(11, 21, 31, cadTableEntity.getHorizontalDirectionVector());
    dxfWriter.writeInt(90, cadTableEntity.getFlagForTableValue());

    dxfWriter.writeInt(91, cadTableEntity.getNumberOfRows());
    dxfWriter.writeInt(92, cadTableEntity.getNumberOfColumns());
    dxfWriter.writeInt(93, cadTableEntity.getFlagOverride());
    dxfWriter.writeInt(94, cadTableEntity.getFlagOverrideBorderColor());
    dxfWriter.writeInt(95, cadTableEntity.getFlagOverrideBorderLineWeight());
    dxfWriter.writeInt(96, cadTableEntity.getFlagOverrideBorderVisibility());

    dxfWriter.writeDouble(40, cadTableEntity.getHorizontalCellMargin());
    dxfWriter.writeDouble(41, cadTableEntity.getVerticalCellMargin());
    dxfWriter.writeShort(280, cadTableEntity.getSuppressTitle());
    dxfWriter.writeShort(281, cadTableEntity.getSuppressHeaderRow());

    {
        // Each list is written as repeated doubles: code 140 for the getAttribute140Values
        // entries, 141 for column widths and 142 for row heights. A column width list with three
        // entries yields three 141 groups. Each loop disposes its iterator in finally when the
        // iterator implements Disposable.
        Iterator<Object> enumerator = cadTableEntity.getAttribute140Values().iterator();
        try {
            while (enumerator.hasNext()) {
                double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                {
                    dxfWriter.writeDouble(140, dxfEntity);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
    }

    {
        Iterator<Object> enumerator = cadTableEntity.getColumnWidths().iterator();
        try {
            while (enumerator.hasNext()) {
                double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                {
                    dxfWriter.writeDouble(141, dxfEntity);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
    }

    {
        Iterator<Object> enumerator = cadTableEntity.getRowHeights().iterator();
        try {
            while (enumerator.hasNext()) {
                double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                {
                    dxfWriter.writeDouble(142, dxfEntity);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
    }

    {
        // Each raw entry is cast to CadTableCell, so an entry of another type throws
        // ClassCastException, and the finally block still disposes the iterator.
        Iterator<Object> enumerator = cadTableEntity.getTableCellsRaw().iterator();
        try {
            while (enumerator.hasNext()) {
                CadTableCell dxfEntity = (CadTableCell)enumerator.next();
                {
                    writeCell(dxfEntity, dxfWriter);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                ((Disposable)enumerator).dispose();
        }
    }
}

/**
 * Writes one cell as a fixed run of groups with no omissions: numeric and flag values through
 * writeValue, and the field pointer and text items through writeStringValue. Every cell therefore
 * contributes the same groups in the same order.
 */
private void writeCell(CadTableCell cell, DxfWriter writer) {
    writer.writeValue(171, cell.getCellType());
    writer.writeValue(172, cell.getCellFlagValue());
    writer.writeValue(173, cell.getCellMergedValue());
    writer.writeValue(174, cell.getBooleanFlag());
    writer.writeValue(175, cell.getCellBorderWidth());
    writer.writeValue(176, cell.getCellBorderHeight());
    writer.writeValue(91, cell.getCellOverrideFlag());
    writer.writeValue(178, cell.getVirtualEdgeFlagValue());
    writer.writeValue(145, cell.getRotationValue());
    writer.writeStringValue(344, cell.getHardPointerToField());
    writer.writeValue(170, cell.getCellAlignment());
    writer.writeValue(140, cell.getTextHeightValue());
    writer.writeValue(64, cell.getCellContentColor());
    writer.writeValue(63, cell.getCellContentBackgroundColor());
    writer.writeValue(69, cell.getCellTopBorderColor());
    writer.writeValue(65, cell.getCellRightBorderColor());
    writer.writeValue(66, cell.getCellBottomBorderColor());
    writer.writeValue(68, cell.getCellLeftBorderColor());
    writer.writeValue(279, cell.getCellTopBorderLineweight());
    writer.writeValue(275, cell.getCellRightBorderLineweight());
    writer.writeValue(276, cell.getCellBottomBorderLineweight());
    writer.writeValue(278, cell.getCellLeftBorderLineweight());
    writer.writeValue(283, cell.getFillColorFlag());
    writer.writeValue(289, cell.getTopBorderVisibilityFlag());
    writer.writeValue(285, cell.getRightBorderVisibilityFlag());
    writer.writeValue(286, cell.getBottomBorderVisibilityFlag());
    writer.writeValue(288, cell.getLeftBorderVisibilityFlag());
    writer.writeValue(92, cell.getExtendedCellFlag());
    // Codes 90 to 94 also appear at table level, and inside a cell they come out in the order 91,
    // 92, 93, 90, 94, so their position within the cell is what identifies them.
    writer.writeStringValue(301, cell.getCellValueBlockBegin());
    writer.writeValue(93, cell.getAttribute93());
    writer.writeValue(90, cell.getAttribute90());
    writer.writeStringValue(1, cell.getTextString());
    writer.writeValue(94, cell.getAttribute94());
    writer.writeStringValue(300, cell.getAttributeDefinitionTextString());
    writer.writeStringValue(302, cell.getTextStringInCell());
    writer.writeStringValue(304, cell.getAttribute304());
}

}
