/*
 * Decodes a table entity from the bit stream into a CadTableEntity, then links it to table styles
 * and a block by handle. readTable reads fields in a fixed stream order: insertion point, scales,
 * header defaults, flag, direction, column widths and row heights, then rows × columns cells.
 * After the cells come the optional table-level, border color, line weight and visibility
 * overrides. Each optional section starts with a presence bit, and its bit mask decides which
 * fields follow, so the order of the conditional reads is the stream layout itself.
 * resolveReferences needs a CadObjectCollection that already holds the referenced objects and
 * copies style and block names into the entity.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadTableBorderOverrideFlag;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;

import java.util.Iterator;

public class CadTableReader extends CadEntity {
    /**
     * The entity being filled: readTable writes parsed fields into it and resolveReferences adds
     * names to it.
     */
    private CadTableEntity tableEntity;
    /**
     * Handles whose table style objects supply text style names during resolveReferences.
     */
    private final ItemList<CadHandleInfo> referencedObjects;

    public CadTableReader(CadTableEntity tableEntity, int dwgVersion, ObjectContext objectReaderContext) {
        super(tableEntity, dwgVersion, objectReaderContext);
        this.tableEntity = tableEntity;
        referencedObjects = new ItemList<CadHandleInfo>();
    }

    /**
     * Gives subclasses the entity that this reader fills.
     */
    protected final CadTableEntity getTableEntity() {
        return tableEntity;
    }

    @Override
    public boolean readTable() {
        // Every read advances the shared bit position, so reordering any step misaligns everything
        // after it. The method always returns true.
        readBitDouble3(tableEntity.getInsertionPoint());
        readScaleFactors();
        readTableHeaderDefaults();
        tableEntity.setFlagForTableValue(readBitShort());
        readBitDouble3(tableEntity.getHorizontalDirectionVector());
        tableEntity.setNumberOfColumns(readBitLong());
        tableEntity.setNumberOfRows(readBitLong());
        // Reads one width per column, then one height per row, appending them to the entity's
        // lists. A count of zero or less reads nothing.
        for (int i = 0; i < tableEntity.getNumberOfColumns(); i++) {
            tableEntity.getColumnWidths().addItem(readBitDouble());
        }
        for (int i = 0; i < tableEntity.getNumberOfRows(); i++) {
            tableEntity.getRowHeights().addItem(readBitDouble());
        }
        // For 3 rows and 4 columns this reads 12 cells.
        readCells(tableEntity.getNumberOfRows() * tableEntity.getNumberOfColumns());
        readFlagOverrides();
        readBorderColors();
        readBorderLineWeights();
        readBorderVisibilities();
        setOffset(getOwnerHandle());
        return true;
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        // The base class resolves its own references first. Then each stored handle that resolves
        // to a table style adds that style's name, and anything else is skipped.
        super.resolveReferences(objectCollection);
        Iterator i = referencedObjects.iterator();
        try {
            while (i.hasNext()) {
                CadTableStyleObject cadTableStyle;
                ObjectReaderBase entry = objectCollection.findByHandle(((CadHandleInfo) i.next()).getValue());
                if ((cadTableStyle = TypeUtils.as(entry, CadTableStyleObject.class)) != null) {
                    tableEntity.getTextStyleNamesRaw().addItem(cadTableStyle.getStyleObject().getStyleName());
                }
            }
        } finally {
            if (TypeUtils.is(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
        // Only handle references with code 5 are block candidates. The first one that resolves to
        // a block entity sets the block name and ends the method, and later ones are ignored. If
        // none matches, the block name stays unchanged.
        Iterator handles = getHandleReferences().iterator();
        try {
            while (handles.hasNext()) {
                CadHandleInfo entry = (CadHandleInfo) handles.next();
                if (entry.getCode() == 0x5) {
                    BlockEntityBase cadBlock;
                    ObjectReaderBase blockEntry = objectCollection.findByHandle(entry.getValue());
                    if ((cadBlock = TypeUtils.as(blockEntry, BlockEntityBase.class)) != null) {
                        tableEntity.setBlockName(cadBlock.getBlockTableObject().getBlockName());
                        return;
                    }
                }
            }
            return;
        } finally {
            // Runs on both returns, so the iterator is disposed whether or not a block was found.
            if (TypeUtils.is(handles, Disposable.class)) {
                ((Disposable) handles).dispose();
            }
        }
    }

    @Override
    protected boolean writeInsertionPoint(CadBitStream bs) {
        // Writes the insertion point as a 3D bit double and always reports success.
        Writer.writeBitDouble3(tableEntity.getInsertionPoint());
        return true;
    }

    /**
     * Consumes a bit double, a 3D bit double and a bit without storing them, which keeps the
     * stream aligned for the flag value read next.
     */
    private void readTableHeaderDefaults() {
        readBitDouble();
        readBitDouble3();
        readBit();
    }

    protected void readScaleFactors() {
        // A two-bit code picks the encoding. 0 reads X, then reads Y and Z with X as their
        // default. 1 fixes X at 1.0 and reads Y and Z the same way. 2 reads X and copies it to Y
        // and Z, so X = 2.5 gives (2.5, 2.5, 2.5). Any other code reads nothing and leaves the
        // scales as they were.
        switch (readBitBit()) {
            case 0:
                tableEntity.setScaleX(readRowDouble());
                tableEntity.setScaleY(readBitDoubleDefault(tableEntity.getScaleX()));
                tableEntity.setScaleZ(readBitDoubleDefault(tableEntity.getScaleX()));
                break;
            case 1:
                tableEntity.setScaleX(1.0);
                tableEntity.setScaleY(readBitDoubleDefault(tableEntity.getScaleX()));
                tableEntity.setScaleZ(readBitDoubleDefault(tableEntity.getScaleX()));
                break;
            case 2:
                tableEntity.setScaleX(readRowDouble());
                tableEntity.setScaleY(tableEntity.getScaleX());
                tableEntity.setScaleZ(tableEntity.getScaleX());
                break;
        }
    }

    /**
     * Reads cellCount cells in sequence, appending one cell to the entity's cell list on every
     * iteration. Which fields are read depends on the cell's type and on its override mask.
     */
    private void readCells(int cellCount) {
        for (int k = 0; k < cellCount; k++) {
            CadTableCell tableCell = new CadTableCell();
            tableCell.setCellType(readBitShort());
            // Keeps only the low eight bits, so the flag lies in 0–255.
            tableCell.setCellFlagValue((short) (readRowChar() & 0xff));
            tableCell.setCellMergedValue(readBit() ? (short) 1 : (short) 0);
            tableCell.setBooleanFlag(readBit() ? (short) 1 : (short) 0);
            // Border width and height are narrowed to short.
            tableCell.setCellBorderWidth((short) readBitLong());
            tableCell.setCellBorderHeight((short) readBitLong());
            tableCell.setRotationValue(TypeUtils.castToFloat(readBitDouble()));
            // Type 1 cells carry a text field. Type 2 cells carry a block scale and, if the next
            // bit is set, an attribute definition count, index and text. Other types read neither.
            if (tableCell.getCellType() == 1) {
                tableCell.setHardPointerToField(readText());
            }
            if (tableCell.getCellType() == 2) {
                tableCell.setBlockScale(NumberUtils.fromDouble(readBitDouble()));
                if (readBit()) {
                    tableCell.setAttributeDefinitionsCount(readBitShort());
                    tableCell.setAttributeDefinitionsIndex(readBitShort());
                    tableCell.setAttributeDefinitionTextString(readText());
                }
            }
            // A set bit marks the cell as having overrides: a bit long mask and a row char, then
            // one field for each set mask bit, in the order below.
            if (readBit()) {
                tableCell.setCellOverrideFlag(readBitLong());
                tableCell.getCellOverrideFlag();
                tableCell.setVirtualEdgeFlagValue((short) (readRowChar() & 0xff));
                // Fields follow this fixed sequence, not ascending bit order. Border fields are
                // grouped by side as color, line weight and visibility: top (0x40, 0x400, 0x4000),
                // then right, bottom and left. For mask 0x4041 the reader takes the alignment,
                // then the top border color, then the top visibility.
                if ((tableCell.getCellOverrideFlag() & 0x1) != 0) {
                    tableCell.setCellAlignment(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x2) != 0) {
                    tableCell.setFillColorFlag(readBit() ? (short) 1 : (short) 0);
                }
                if ((tableCell.getCellOverrideFlag() & 0x4) != 0) {
                    tableCell.setCellContentBackgroundColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x8) != 0) {
                    tableCell.setCellContentColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x10) != 0) {
                }
                if ((tableCell.getCellOverrideFlag() & 0x20) != 0) {
                    tableCell.setTextHeightValue(readBitDouble());
                }
                if ((tableCell.getCellOverrideFlag() & 0x40) != 0) {
                    tableCell.setCellTopBorderColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x400) != 0) {
                    tableCell.setCellTopBorderLineweight(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x4000) != 0) {
                    tableCell.setTopBorderVisibilityFlag(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x80) != 0) {
                    tableCell.setCellRightBorderColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x800) != 0) {
                    tableCell.setCellRightBorderLineweight(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x8000) != 0) {
                    tableCell.setRightBorderVisibilityFlag(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x100) != 0) {
                    tableCell.setCellBottomBorderColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x1000) != 0) {
                    tableCell.setCellBottomBorderLineweight(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x10000) != 0) {
                    tableCell.setBottomBorderVisibilityFlag(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x200) != 0) {
                    tableCell.setCellLeftBorderColor(readCmColor());
                }
                if ((tableCell.getCellOverrideFlag() & 0x2000) != 0) {
                    tableCell.setCellLeftBorderLineweight(readBitShort());
                }
                if ((tableCell.getCellOverrideFlag() & 0x20000) != 0) {
                    tableCell.setLeftBorderVisibilityFlag(readBitShort());
                }
            }
            getTableEntity().getTableCellsRaw().addItem(tableCell);
        }
    }

    /**
     * Table-level overrides are present only when the leading bit is set. A bit long mask then
     * selects the fields that follow, checked in ascending bit order from 0x1 to 0x400000.
     */
    private void readFlagOverrides() {
        if (!readBit()) {
            return;
        }
        tableEntity.setFlagOverride(readBitLong());
        tableEntity.getFlagOverride();
        // For mask 0x300008 this reads the horizontal cell margin, then the title row height, then
        // the header row height.
        if ((tableEntity.getFlagOverride() & 0x1) != 0) {
            tableEntity.setSuppressTitle(readBit() ? (short) 1 : (short) 0);
        }
        if ((tableEntity.getFlagOverride() & 0x2) != 0) {
            tableEntity.setSuppressHeaderRow((short) 1);
        }
        if ((tableEntity.getFlagOverride() & 0x4) != 0) {
            tableEntity.setFlowDirection(readBitShort());
        }
        if ((tableEntity.getFlagOverride() & 0x8) != 0) {
            tableEntity.setHorizontalCellMargin(readBitDouble());
        }
        if ((tableEntity.getFlagOverride() & 0x10) != 0) {
            tableEntity.setVerticalCellMargin(readBitDouble());
        }
        if ((tableEntity.getFlagOverride() & 0x20) != 0) {
            tableEntity.setTitleRowColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x40) != 0) {
            tableEntity.setHeaderRowColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x80) != 0) {
            tableEntity.setDataRowColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x100) != 0) {
            tableEntity.setTitleRowFillNone(readBit());
        }
        if ((tableEntity.getFlagOverride() & 0x200) != 0) {
            tableEntity.setHeaderRowFillNone(readBit());
        }
        if ((tableEntity.getFlagOverride() & 0x400) != 0) {
            tableEntity.setDataRowFillNone(readBit());
        }
        if ((tableEntity.getFlagOverride() & 0x800) != 0) {
            tableEntity.setTitleRowFillColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x1000) != 0) {
            tableEntity.setHeaderRowFillColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x2000) != 0) {
            tableEntity.setDataRowFillColor(readCmColor());
        }
        if ((tableEntity.getFlagOverride() & 0x4000) != 0) {
            tableEntity.setTitleRowAlign(readBitShort());
        }
        if ((tableEntity.getFlagOverride() & 0x8000) != 0) {
            tableEntity.setHeaderRowAlign(readBitShort());
        }
        if ((tableEntity.getFlagOverride() & 0x10000) != 0) {
            tableEntity.setDataRowAlign(readBitShort());
        }
        if ((tableEntity.getFlagOverride() & 0x20000) != 0) {
        }
        if ((tableEntity.getFlagOverride() & 0x40000) != 0) {
        }
        if ((tableEntity.getFlagOverride() & 0x80000) != 0) {
        }
        if ((tableEntity.getFlagOverride() & 0x100000) != 0) {
            tableEntity.setTitleRowHeight(readBitDouble());
        }
        if ((tableEntity.getFlagOverride() & 0x200000) != 0) {
            tableEntity.setHeaderRowHeight(readBitDouble());
        }
        if ((tableEntity.getFlagOverride() & 0x400000) != 0) {
            tableEntity.setDataRowHeight(readBitDouble());
        }
    }

    /**
     * Border color overrides: after a presence bit and a bit long mask, one color is read for each
     * flag value set in the mask. Colors are read in the order the flag type lists its values and
     * are stored keyed by that flag.
     */
    private void readBorderColors() {
        if (!readBit()) {
            return;
        }
        tableEntity.setFlagOverrideBorderColor(readBitLong());
        int flags = tableEntity.getFlagOverrideBorderColor();
        Iterator i = CadTableBorderOverrideFlag.getValues(TypeUtils.typeOf(CadTableBorderOverrideFlag.class)).iterator();
        try {
            while (i.hasNext()) {
                // The listing order of flag values is the stream order. If the mask holds two
                // listed flags, exactly two colors are read, in listing order.
                int f = TypeUtils.unboxEnum(i.next(), 11);
                if (f == 0 || (flags & f) == 0) {
                    continue;
                }
                tableEntity.getBorderColorOverrides().addItem(Integer.valueOf(f), Short.valueOf(readCmColor()));
            }
        } finally {
            // Disposes the iterator on every exit path if it is disposable.
            if (TypeUtils.is(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
    }

    /**
     * Same layout as the border colors, but each selected flag reads a bit short line weight.
     */
    private void readBorderLineWeights() {
        if (!readBit()) {
            return;
        }
        tableEntity.setFlagOverrideBorderLineWeight(readBitLong());
        int flags = tableEntity.getFlagOverrideBorderLineWeight();
        Iterator i = CadTableBorderOverrideFlag.getValues(TypeUtils.typeOf(CadTableBorderOverrideFlag.class)).iterator();
        try {
            while (i.hasNext()) {
                int f = TypeUtils.unboxEnum(i.next(), 11);
                if (f == 0 || (flags & f) == 0) {
                    continue;
                }
                tableEntity.getBorderLineweightOverrides().addItem(Integer.valueOf(f), Short.valueOf(readBitShort()));
            }
        } finally {
            if (TypeUtils.is(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
    }

    /**
     * Same layout again, with one bit short visibility value per selected flag. This is the last
     * section readTable reads.
     */
    private void readBorderVisibilities() {
        if (!readBit()) {
            return;
        }
        tableEntity.setFlagOverrideBorderVisibility(readBitLong());
        int flags = tableEntity.getFlagOverrideBorderVisibility();
        Iterator i = CadTableBorderOverrideFlag.getValues(TypeUtils.typeOf(CadTableBorderOverrideFlag.class)).iterator();
        try {
            while (i.hasNext()) {
                int f = TypeUtils.unboxEnum(i.next(), 11);
                if (f == 0 || (flags & f) == 0) {
                    continue;
                }
                tableEntity.getBorderVisibilityOverrides().addItem(Integer.valueOf(f), Short.valueOf(readBitShort()));
            }
        } finally {
            if (TypeUtils.is(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
    }
}
