/*
 * Writes a table style object and resolves the handles it refers to. write wraps the inherited
 * write between writeHeader and flushContext. resolveReferences builds the handle list from
 * several sources: the style's owner strings, the content's text style and border line types, and
 * each cell's text style and border line types. writeTail then writes the style's own fields, the
 * table content and every cell, with flag values deciding which blocks are present. Handle strings
 * are parsed as unsigned hexadecimal, strings go through writeString2, and the position is
 * advanced before the inherited beforeWrite runs.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.engine.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.TableStyleCellBorder;

import java.util.Iterator;

public class TableStyleWriterExt extends TableStyleWriter {

    public TableStyleWriterExt(CadBitStream bstream, CadTableStyle tableStyle, ObjectContext context) {
        super(bstream, tableStyle, context);
    }

	@Override
	public void write() {
        // The header comes first and the context is flushed last, so everything the inherited
        // write emits lands between them.
        writeHeader();
        super.write();
        flushContext();
	}

    @Override
    public void resolveReferences( LayerAndLineTypeTable objectMap) {
        // The soft owner is recorded only when its string is non-empty. It is stored either as a
        // relative offset or as the absolute handle, depending on how far this object sits after
        // the owner.
        if (!StringUtils.isEmpty(this.tableStyle.getSoftOwner())) {
            long owner = HandleParser.parseUnsigned(this.tableStyle.getSoftOwner(), 16);
            CadHandleInfo handleRecord = new CadHandleInfo();
            handleRecord.setCode(4);
            handleRecord.setCount(this.significantByteCount(owner));
            handleRecord.setValue(owner);
            // distance between this object and its soft owner
            long itemIndex = this.getPosition() - owner;
            // An owner directly before this object (e.g. position 0x2A, owner 0x29) is encoded as
            // code 8 with zero count and value.
            if (itemIndex == 1) {
                CadHandleInfo offsetRecord = new CadHandleInfo();
                offsetRecord.setCode(8);
                offsetRecord.setCount(0);
                offsetRecord.setValue(0L);
                this.getItems().addItem(offsetRecord);
            } else {
                // A larger positive gap is stored as code 12 carrying the gap itself: position
                // 0x40 with owner 0x29 gives 0x17 (23), with the byte count significantByteCount
                // returns for 23.
                if (itemIndex > 1) {
                    CadHandleInfo offsetRecord = new CadHandleInfo();
                    offsetRecord.setCode(12);
                    offsetRecord.setCount(this.significantByteCount(itemIndex));
                    offsetRecord.setValue(itemIndex);
                    this.getItems().addItem(offsetRecord);
                } else {
                    // When the owner is at or after this object's position, the gap is zero or
                    // negative, so the absolute code-4 owner handle is used instead.
                    this.getItems().addItem(handleRecord);
                }
            }

            // With reactors present the absolute owner handle is appended after the offset record;
            // when the gap was not positive, this adds the same record instance a second time.
            if (this.tableStyle.getNumreactors() > 0) {
                this.getItems().addItem(handleRecord);
            }
        }

        if (!StringUtils.isEmpty(this.tableStyle.getHardOwner())) {
            long item = HandleParser.parseUnsigned(this.tableStyle.getHardOwner(), 16);
            CadHandleInfo handleRecord = new CadHandleInfo();
            handleRecord.setCode(3);
            handleRecord.setCount(this.significantByteCount(item));
            handleRecord.setValue(item);
            this.getItems().addItem(handleRecord);
            // ownerFree is cleared only in this branch, so it keeps its inherited value unless a
            // hard owner string is present.
            this.ownerFree = false;
        }

        // A second hard-owner string, if present, adds another code-3 record after the first.
        if (!StringUtils.isEmpty(this.tableStyle.getUnknownHardOwner())) {
            long _handle = HandleParser.parseUnsigned(this.tableStyle.getUnknownHardOwner(), 16);
            CadHandleInfo handleRecord = new CadHandleInfo();
            handleRecord.setCode(3);
            handleRecord.setCount(this.significantByteCount(_handle));
            handleRecord.setValue(_handle);
            this.getItems().addItem(handleRecord);
        }

        // The content's text style record and all of its border records depend on this check: with
        // an empty text style handle, none of them is added.
        if (!StringUtils.isEmpty(this.tableStyle.getTableStyleContent().getTextStyleHandle())) {
            long data = HandleParser.parseUnsigned(this.tableStyle.getTableStyleContent().getTextStyleHandle(), 16);
            CadHandleInfo handleRecord = new CadHandleInfo();
            handleRecord.setCode(5);
            handleRecord.setCount(this.significantByteCount(data));
            handleRecord.setValue(data);
            this.getItems().addItem(handleRecord);
            Iterator borderIterator = this.tableStyle.getTableStyleContent().getBorders().iterator();
            try {
                while (borderIterator.hasNext()) {
                    TableStyleCellBorder cellBorder = (TableStyleCellBorder) borderIterator.next();
                    long position = HandleParser.parseUnsigned(cellBorder.getLineTypeHandle(), 16);
                    // A border whose line-type handle maps to a LineTypeTableWriter gets a code-5
                    // record with that handle. Any other border still gets a code-5 record, with
                    // count and value left as CadHandleInfo constructs them, so each border yields
                    // exactly one record.
                    if (TypeUtils.tryCast(objectMap.getEntity(position), LineTypeTableWriter.class) != null) {
                        CadHandleInfo recordInfo = new CadHandleInfo();
                        recordInfo.setCode(5);
                        recordInfo.setCount(this.significantByteCount(position));
                        recordInfo.setValue(position);
                        this.getItems().addItem(recordInfo);
                    } else {
                        CadHandleInfo recordInfo = new CadHandleInfo();
                        recordInfo.setCode(5);
                        this.getItems().addItem(recordInfo);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(borderIterator, Disposable.class)) {
                    ((Disposable) borderIterator).dispose();
                }
            }
        }

        // Each cell adds records with no emptiness check: one code-5 for its text style, resolved
        // against TextStyleWriter entries in the map, then one code-5 per border under the same
        // rule as the content borders.
        Iterator cellIterator = this.tableStyle.getCells().iterator();
        try {
            while (cellIterator.hasNext()) {
                CadTableStyleCell cell = (CadTableStyleCell) cellIterator.next();
                long pos = HandleParser.parseUnsigned(cell.getCellContent().getTextStyleHandle(), 16);
                if (TypeUtils.tryCast(objectMap.getEntity(pos), TextStyleWriter.class) != null) {
                    CadHandleInfo recordInfo = new CadHandleInfo();
                    recordInfo.setCode(5);
                    recordInfo.setCount(this.significantByteCount(pos));
                    recordInfo.setValue(pos);
                    this.getItems().addItem(recordInfo);
                } else {
                    CadHandleInfo recordInfo = new CadHandleInfo();
                    recordInfo.setCode(5);
                    this.getItems().addItem(recordInfo);
                }

                Iterator borderIterator = cell.getCellContent().getBorders().iterator();
                try {
                    while (borderIterator.hasNext()) {
                        TableStyleCellBorder cellBorder = (TableStyleCellBorder) borderIterator.next();
                        long position = HandleParser.parseUnsigned(cellBorder.getLineTypeHandle(), 16);
                        if (TypeUtils.tryCast(objectMap.getEntity(position), LineTypeTableWriter.class) != null) {
                            CadHandleInfo recordInfo = new CadHandleInfo();
                            recordInfo.setCode(5);
                            recordInfo.setCount(this.significantByteCount(position));
                            recordInfo.setValue(position);
                            this.getItems().addItem(recordInfo);
                        } else {
                            CadHandleInfo recordInfo = new CadHandleInfo();
                            recordInfo.setCode(5);
                            this.getItems().addItem(recordInfo);
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(borderIterator, Disposable.class)) {
                        ((Disposable) borderIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(cellIterator, Disposable.class)) {
                ((Disposable) cellIterator).dispose();
            }
        }
    }

    /**
     * Writes the style fields, then the nested content, then the cells. A reader must test the
     * same flags in the same order to stay aligned, since each flag decides whether a block
     * follows.
     */
    @Override
    protected void writeTail() {
        this.writeByte(this.tableStyle.getUnknown1());
        this.writeString(this.tableStyle.getDescription());
        this.writeInt(this.tableStyle.getUnknown2());
        this.writeInt(this.tableStyle.getUnknown3());
        this.writeInt(this.tableStyle.getTableStyleContent().getCellStyleType());
        this.writeShortValue(this.tableStyle.getTableStyleContent().getDataFlags());
        // Everything from the first override flags to the cell-style name is written only when the
        // content's data flag is exactly 1; for any other value only the flag itself is written.
        if (this.tableStyle.getTableStyleContent().getDataFlags() == 1) {
            this.writeInt(this.tableStyle.getTableStyleContent().getPropertyOverrideFlags1());
            this.writeInt(this.tableStyle.getTableStyleContent().getMergeFlags());
            this.writeRecordShort(this.tableStyle.getTableStyleContent().getBackgroundColor());
            this.writeInt(this.tableStyle.getTableStyleContent().getContentLayoutFlags());
            this.writeInt(this.tableStyle.getTableStyleContent().getPropertyOverrideFlags2());
            this.writeInt(this.tableStyle.getTableStyleContent().getPropertyFlags());
            this.writeInt(this.tableStyle.getTableStyleContent().getValueDataType());
            this.writeInt(this.tableStyle.getTableStyleContent().getValueUnitType());
            this.writeString(this.tableStyle.getTableStyleContent().getValueFormatString());
            this.writeDouble(this.tableStyle.getTableStyleContent().getRotation());
            this.writeDouble(this.tableStyle.getTableStyleContent().getBlockScale());
            this.writeInt(this.tableStyle.getTableStyleContent().getCellAlignment());
            this.writeRecordShort(this.tableStyle.getTableStyleContent().getContentColor());
            this.writeDouble(this.tableStyle.getTableStyleContent().getTextHeight());
            this.writeShortValue(this.tableStyle.getTableStyleContent().getMarginFlag());
            // The six margin doubles follow only when the margin flag is 1.
            if (this.tableStyle.getTableStyleContent().getMarginFlag() == 1) {
                this.writeDouble(this.tableStyle.getTableStyleContent().getVerticalMargin());
                this.writeDouble(this.tableStyle.getTableStyleContent().getHorizontalMargin());
                this.writeDouble(this.tableStyle.getTableStyleContent().getBottomMargin());
                this.writeDouble(this.tableStyle.getTableStyleContent().getRightMargin());
                this.writeDouble(this.tableStyle.getTableStyleContent().getMarginHorizontalSpacing());
                this.writeDouble(this.tableStyle.getTableStyleContent().getMarginVerticalSpacing());
            }

            // The border count precedes the borders so a reader knows how many entries to expect.
            this.writeInt(this.tableStyle.getTableStyleContent().getBorders().size());
            Iterator borderIterator = this.tableStyle.getTableStyleContent().getBorders().iterator();
            try {
                while (borderIterator.hasNext()) {
                    TableStyleCellBorder border = (TableStyleCellBorder) borderIterator.next();
                    this.writeInt(border.getEdgeFlag());
                    // A border with edge flag 0 or less contributes only its flag; a positive flag
                    // adds six more fields. For example, three borders with flags 1, 0 and 2 give
                    // 7 + 1 + 7 values.
                    if (border.getEdgeFlag() > 0) {
                        this.writeInt(border.getOverrides());
                        this.writeInt(border.getType());
                        this.writeRecordShort(border.getColor());
                        this.writeInt(border.getLineWeight());
                        this.writeInt(border.getInvisibility());
                        this.writeDouble(border.getLineSpacing());
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(borderIterator, Disposable.class)) {
                    ((Disposable) borderIterator).dispose();
                }
            }

            this.writeInt(this.tableStyle.getTableStyleContent().getCellStyleId());
            this.writeInt(this.tableStyle.getTableStyleContent().getCellStyleClass());
            this.writeString(this.tableStyle.getTableStyleContent().getCellStyleName());
        }

        // The cell count is written even when the content block above was skipped.
        this.writeInt(this.tableStyle.getCells().size());
        Iterator cellIterator = this.tableStyle.getCells().iterator();
        try {
            while (cellIterator.hasNext()) {
                CadTableStyleCell cell = (CadTableStyleCell) cellIterator.next();
                // Each cell starts with its own unknown1 and style type before its data flag,
                // which the content block does not write.
                this.writeInt(cell.getCellContent().getUnknown1());
                this.writeInt(cell.getCellContent().getCellStyleType());
                this.writeShortValue(cell.getCellContent().getDataFlags());
                // only cells with data flag 1 carry further content
                if (cell.getCellContent().getDataFlags() != 1) {
                    continue;
                }

                this.writeInt(cell.getCellContent().getPropertyOverrideFlags1());
                this.writeInt(cell.getCellContent().getMergeFlags());
                this.writeRecordShort(cell.getCellContent().getBackgroundColor());
                this.writeInt(cell.getCellContent().getContentLayoutFlags());
                this.writeInt(cell.getCellContent().getPropertyOverrideFlags2());
                this.writeInt(cell.getCellContent().getPropertyFlags());
                this.writeInt(cell.getCellContent().getValueDataType());
                this.writeInt(cell.getCellContent().getValueUnitType());
                this.writeString(cell.getCellContent().getValueFormatString());
                this.writeDouble(cell.getCellContent().getRotation());
                this.writeDouble(cell.getCellContent().getBlockScale());
                this.writeInt(cell.getCellContent().getCellAlignment());
                this.writeRecordShort(cell.getCellContent().getContentColor());
                this.writeDouble(cell.getCellContent().getTextHeight());
                this.writeShortValue(cell.getCellContent().getMarginFlag());
                // Same margin rule as for the content: the six doubles follow only when the flag
                // is 1.
                if (cell.getCellContent().getMarginFlag() == 1) {
                    this.writeDouble(cell.getCellContent().getVerticalMargin());
                    this.writeDouble(cell.getCellContent().getHorizontalMargin());
                    this.writeDouble(cell.getCellContent().getBottomMargin());
                    this.writeDouble(cell.getCellContent().getRightMargin());
                    this.writeDouble(cell.getCellContent().getMarginHorizontalSpacing());
                    this.writeDouble(cell.getCellContent().getMarginVerticalSpacing());
                }

                this.writeInt(cell.getCellContent().getBorders().size());
                Iterator borderIterator = cell.getCellContent().getBorders().iterator();
                try {
                    while (borderIterator.hasNext()) {
                        TableStyleCellBorder border = (TableStyleCellBorder) borderIterator.next();
                        this.writeInt(border.getEdgeFlag());
                        // Same border rule as for the content: the details follow only for a
                        // positive edge flag.
                        if (border.getEdgeFlag() > 0) {
                            this.writeInt(border.getOverrides());
                            this.writeInt(border.getType());
                            this.writeRecordShort(border.getColor());
                            this.writeInt(border.getLineWeight());
                            this.writeInt(border.getInvisibility());
                            this.writeDouble(border.getLineSpacing());
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(borderIterator, Disposable.class)) {
                        ((Disposable) borderIterator).dispose();
                    }
                }

                this.writeInt(cell.getCellContent().getCellStyleId());
                this.writeInt(cell.getCellContent().getCellStyleClass());
                this.writeString(cell.getCellContent().getCellStyleName());
            }
        } finally {
            if (TypeUtils.isInstanceOf(cellIterator, Disposable.class)) {
                ((Disposable) cellIterator).dispose();
            }
        }
    }

    /**
     * Every writeString call made while writing this object, including calls from the inherited
     * write, is routed to writeString2.
     */
    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        // The position is advanced first, so the inherited beforeWrite sees the advanced value.
        this.advancePosition();
        super.beforeWrite();
    }
}
