/*
 * Serializes a table style object to a CAD bit stream. resolveReferences fills items with handle
 * records for the soft owner, the hard owner and the content's text style, and may clear
 * ownerFree. write then emits xdata, the reactor count, ownerFree and the storage flag, chooses
 * the body by the stream's version code, and ends by passing each item to postProcessHandle
 * through beforeWrite. resolveReferences must run first for the owner flag and handles to be
 * written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.util.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Table Style writer class
 */
public class TableStyleWriter extends CadObjectBase2 {

    protected CadTableStyle tableStyle;
    /**
     * True until resolveReferences finds a hard owner.
     */
    protected boolean ownerFree;
    private ItemList<CadHandleInfo> items;
    /**
     * Maps each known version code to its position, 0 to 7, which the switch in write uses to
     * choose between table fields and the tail.
     */
    private final static KeyIndex versionTable = (new KeyIndex("AC1012", "AC1014", "AC1015", "AC1018", "AC1021", "AC1024", "AC1027", "AC1032"));
    /**
     * TableStyleWriter
     *
     * @param stream the data
     * @param tableStyle TableStyle object handler
     * @param context - object context
     */
    public TableStyleWriter(CadBitStream stream, CadTableStyle tableStyle, ObjectContext context) {
        super(112, context);
        this.setBuffer(stream);
        this.tableStyle = tableStyle;
        this.setItems(new ItemList<CadHandleInfo>());
        // Starts with no handles and as owner-free; resolveReferences changes both.
        this.ownerFree = true;
    }

    /**
     * Performs TableStyle object writing.
     */
    @Override
    public void write() {
        // The header starts with xdata, a zero handle code, the reactor count, the owner flag and
        // the storage flag, whatever the version.
        this.writeXdata(this.tableStyle.getXdataContainer());
        this.getHandleRef().writeCode(0);
        this.writeInt(this.tableStyle.getNumreactors());
        // Written before the body, so its value is whatever resolveReferences left.
        this.getHandleRef().writeFlag(this.ownerFree);
        this.getHandleRef().writeCode(this.tableStyle.getStorageFlag());
        String version = this.getStream().getVersion();
        // The first five codes get writeTableFields; the last three get writeTail, which is empty
        // here, so they get no body from this class. An index outside 0 to 7 matches no case, and
        // only the header and handles are written.
        switch (versionTable.indexOf(version))
        {
            case 0/*AC1012*/:
            case 1/*AC1014*/:
            case 2/*AC1015*/:
            case 3/*AC1018*/:
            case 4/*AC1021*/:
                this.writeTableFields();
                break;
            case 5/*AC1024*/:
            case 6/*AC1027*/:
            case 7/*AC1032*/:
                this.writeTail();
                break;
        }
        // Runs for every version, after the body.
        this.beforeWrite();
    }

    /**
     * Resolve references in TableStyle. Get owner and text style handles.
     *
     * @param table the layers table
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        if (!StringUtils.isNullOrEmpty(this.tableStyle.getSoftOwner())) {
            long handle = HandleParser.parse(this.tableStyle.getSoftOwner(), 16);

            CadHandleInfo item = new CadHandleInfo();
            item.setCode(4);
            item.setCount(this.significantByteCount(handle));
            item.setValue(handle);
            // Difference between the current position and the soft owner; e.g. position 42 with
            // owner "29" (41) gives 1, while owner "20" (32) gives 10.
            long nexHandle = (this.getPosition() - handle);
            // A difference of 1 is stored as code 8 with count and value zero.
            if (nexHandle == 1) {
                CadHandleInfo nextItem = new CadHandleInfo();
                nextItem.setCode(8);
                nextItem.setCount(0);
                nextItem.setValue(0L);
                this.getItems().addItem(nextItem);
            } else if (nexHandle > 1) {
                CadHandleInfo nextItem = new CadHandleInfo();
                nextItem.setCode(12);
                nextItem.setCount(this.significantByteCount(nexHandle));
                nextItem.setValue(nexHandle);
                this.getItems().addItem(nextItem);
            } else {
                // A zero or negative difference falls back to the absolute code-4 owner handle.
                this.getItems().addItem(item);
            }

            // With reactors, the code-4 owner item is added here as well; after the fallback
            // branch it therefore appears twice in items.
            if (this.tableStyle.getNumreactors() > 0) {
                this.getItems().addItem(item);
            }
        }

        if (!StringUtils.isNullOrEmpty(this.tableStyle.getHardOwner())) // Hard
        {
            long handle = HandleParser.parse(this.tableStyle.getHardOwner(), 16);

            CadHandleInfo item = new CadHandleInfo();
            item.setCode(3);
            item.setCount(this.significantByteCount(handle));
            item.setValue(handle);
            this.getItems().addItem(item);
            // A hard owner, stored as code 3, clears ownerFree so write emits false.
            this.ownerFree = false;
        }

        // The content's text style handle is stored as code 5, and null or empty text skips it.
        // getTableStyleContent() is dereferenced without a check, so it must be non-null here.
        if (!StringUtils.isNullOrEmpty(this.tableStyle.getTableStyleContent().getTextStyleHandle())) {
            long handle = HandleParser.parse(this.tableStyle.getTableStyleContent().getTextStyleHandle(), 16);
            CadHandleInfo item = new CadHandleInfo();
            item.setCode(5);
            item.setCount(this.significantByteCount(handle));
            item.setValue(handle);
            this.getItems().addItem(item);
        }
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    /**
     * Writes the table fields.
     */
    protected void writeTableFields() {
        // Fields go out in a fixed order: description, flow direction, flags, two margins, two
        // suppression bits, then one record per cell.
        this.writeString(this.tableStyle.getDescription());
        this.writeShortValue(this.tableStyle.getFlowDirection());
        this.writeShortValue(this.tableStyle.getFlags());
        // A missing margin is written as 0.0.
        Double horizontalCellMargin = this.tableStyle.getHorizontalCellMargin();
        if(null == horizontalCellMargin) horizontalCellMargin = 0d;
        this.writeDouble(horizontalCellMargin);
        Double verticalCellMargin = this.tableStyle.getVerticalCellMargin();
        if(null == verticalCellMargin) verticalCellMargin = 0d;
        this.writeDouble(verticalCellMargin);
        // Only a stored value of exactly 1 writes a set bit; 0, 2 or any other value writes a
        // clear bit.
        this.writeBit(this.tableStyle.getFlagForWhetherTitleIsSuppressed() == 1);
        this.writeBit(this.tableStyle.getFlagForWhetherColumnHeadingIsSuppressed() == 1);
        // Each cell writes text height, alignment, two colours and a background bit, then six
        // groups of line weight, visibility bit and colour. No cell count is written before them.
        Iterator iterator = tableStyle.getCells().iterator();
        try {
            while (iterator.hasNext()) {
                CadTableStyleCell cell = (CadTableStyleCell) iterator.next();
                this.writeDouble(cell.getTextHeight());
                this.writeShortValue(cell.getCellAlignment());
                // A null short in the cell defaults to 0 before writing, here and for every colour
                // and line weight below.
                Short textColor = cell.getTextColor();
                if (null == textColor) textColor = 0;
                this.writeRecordShort(textColor);
                Short cellFillColor = cell.getCellFillColor();
                if (null == cellFillColor) cellFillColor = 0;
                this.writeRecordShort(cellFillColor);
                // A null flag writes false; otherwise only the value 1 writes true, so the
                // coalesce never sees null.
                this.writeBit(cell.getFlagForWhetherBackgroundColorIsEnabled() != null && NullCoalescer.coalesce(cell.getFlagForWhetherBackgroundColorIsEnabled(), (short)0) == 1);
                Short lineWeight1 = cell.getLineWeight1();
                if (null == lineWeight1) lineWeight1 = 0;
                this.writeShortValue(lineWeight1);
                this.writeBit(cell.getVisibilityFlag1() != null && NullCoalescer.coalesce(cell.getVisibilityFlag1(), (short)0) == 1);
                Short colorValue1 = cell.getColorValue1();
                if (null == colorValue1) colorValue1 = 0;
                this.writeRecordShort(colorValue1);
                Short lineWeight2 = cell.getLineWeight2();
                if (null == lineWeight2) lineWeight2 = 0;
                this.writeShortValue(lineWeight2);
                this.writeBit(cell.getVisibilityFlag2() != null && NullCoalescer.coalesce(cell.getVisibilityFlag2(), (short)0) == 1);
                Short colorValue2 = cell.getColorValue2();
                if (null == colorValue2) colorValue2 = 0;
                this.writeRecordShort(colorValue2);
                Short lineWeight3 = cell.getLineWeight3();
                if (null == lineWeight3) lineWeight3 = 0;
                this.writeShortValue(lineWeight3);
                this.writeBit(cell.getVisibilityFlag3() != null && NullCoalescer.coalesce(cell.getVisibilityFlag3(), (short)0) == 1);
                Short colorValue3 = cell.getColorValue3();
                if (null == colorValue3) colorValue3 = 0;
                this.writeRecordShort(colorValue3);
                Short lineWeight4 = cell.getLineWeight4();
                if (null == lineWeight4) lineWeight4 = 0;
                this.writeShortValue(lineWeight4);
                this.writeBit(cell.getVisibilityFlag4() != null && NullCoalescer.coalesce(cell.getVisibilityFlag4(), (short)0) == 1);
                Short colorValue4 = cell.getColorValue4();
                if (null == colorValue4) colorValue4 = 0;
                this.writeRecordShort(colorValue4);
                Short lineWeight5 = cell.getLineWeight5();
                if (null == lineWeight5) lineWeight5 = 0;
                this.writeShortValue(lineWeight5);
                this.writeBit(cell.getVisibilityFlag5() != null && NullCoalescer.coalesce(cell.getVisibilityFlag5(), (short)0) == 1);
                Short colorValue5 = cell.getColorValue5();
                if (null == colorValue5) colorValue5 = 0;
                this.writeRecordShort(colorValue5);
                Short lineWeight6 = cell.getLineWeight6();
                if (null == lineWeight6) lineWeight6 = 0;
                this.writeShortValue(lineWeight6);
                this.writeBit(cell.getVisibilityFlag6() != null && NullCoalescer.coalesce(cell.getVisibilityFlag6(), (short)0) == 1);
                Short colorValue6 = cell.getColorValue6();
                if (null == colorValue6) colorValue6 = 0;
                this.writeRecordShort(colorValue6);
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the tail.
     */
    protected void writeTail() {
    }

    /**
     * Post processes the collected handles.
     */
    @Override
    protected void beforeWrite() {
        // Each collected handle goes to postProcessHandle in the order resolveReferences added it.
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.postProcessHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
