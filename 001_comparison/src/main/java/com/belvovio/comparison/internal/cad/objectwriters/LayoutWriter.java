/*
 * Writes a layout object. The constructor passes 82 to CadObjectBase2, binds the stream and starts
 * an empty handle list. write emits the layout's fields in one fixed order, calls five empty
 * extras hooks at set points for subclasses, and ends by calling beforeWrite, which writes every
 * entry of the handle list. resolveReferences must therefore run before write to fill that list.
 * It adds soft and hard owner entries when their entities exist, then fixed entries and parsed
 * handles for the block table record, last active viewport and two UCS records. postProcess clears
 * the names of the layout's xdata entries.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.core.common.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Layout writer class.
 */
public class LayoutWriter extends CadObjectBase2 {
    private CadLayout layout;

    /**
     * Set true in the constructor; resolveReferences sets it false only when it adds the hard
     * owner entry.
     */
    protected boolean ownerPending;
    /**
     * Holds handle entries in the order they are appended. beforeWrite writes them in exactly that
     * order, so the sequence of addItem calls in resolveReferences fixes their order in the
     * stream.
     */
    private ItemList<CadHandleInfo> entries;

    /**
     * Initializes a new instance of the LayoutWriter class.
     * 
     * @param stream Binary stream.
     * @param layoutToWrite Layout object.
     * @param context Object context.
     */
    public LayoutWriter(CadBitStream stream, final CadLayout layoutToWrite, ObjectContext context) {
        super(82, context);
        // The stream is attached through useBuffer, after super(82, context), and not passed to
        // the superclass constructor.
        useBuffer(stream);
        setEntries(new ItemList<CadHandleInfo>());
        this.layout = layoutToWrite;
        ownerPending = true;
    }

    /**
     * Gets the layout.
     */
    public final CadLayout getLayout() {
        return layout;
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        // Xdata is written before any layout field, and the header extras hook comes before the
        // reactor count.
        writeXdata(getLayout().getXdataContainer());
        writeHeaderExtras();
        writeInt(getLayout().getNumreactors());
        writeStorageExtras();
        // The storage flag goes through the handle-reference writer returned by getHandleRef, not
        // through the plain value writers used for the other fields.
        getHandleRef().write(getLayout().getStorageFlag());
        writeString(getLayout().getPageSetupName());
        writeString(getLayout().getPrinterOrConfigurationFileName());
        writeShortValue(getLayout().getPlotLayoutFlag());
        writeDouble(getLayout().getLeftSideSize());
        writeDouble(getLayout().getBottomSize());
        writeDouble(getLayout().getRightSideSize());
        writeDouble(getLayout().getTopSize());
        writeDouble(getLayout().getPlotPaperSize().getWidth());
        writeDouble(getLayout().getPlotPaperSize().getHeight());
        writeString(getLayout().getPaperSize());
        write2DPoint(getLayout().getPlotOrigin());
        // Enum values are written as their ordinal narrowed to short, so the third constant writes
        // 2, and reordering the enum constants changes the output.
        writeShortValue((short) getLayout().getPlotPaperUnits().ordinal());
        writeShortValue((short) getLayout().getPlotRotation().ordinal());
        writeShortValue((short) getLayout().getPlotType().ordinal());
        write2DPoint(getLayout().getPlotWindowArea1());
        write2DPoint(getLayout().getPlotWindowArea2());
        // writePlotExtras sits between the plot window corners and the custom print scale;
        // ModelLayoutWriter writes an empty string at this point.
        writePlotExtras();
        writeDouble(getLayout().getCustomPrintScaleNumerator());
        writeDouble(getLayout().getCustomPrintScaleDenominator());
        writeString(getLayout().getCurrentStyleSheet());
        writeShortValue((short) getLayout().getStandardScaleType().ordinal());
        writeDouble(getLayout().getStandardScaleTypeFactor());
        write2DPoint(getLayout().getPaperImageOrigin());
        writeLayoutExtras();
        writeString(getLayout().getLayoutName());
        writeShortValue(getLayout().getTabOrder());
        writeShortValue(getLayout().getControlFlag());
        write3DPoint(getLayout().getUcsOrigin());
        // The limits use write2DPointCoords, while the other 2D points use write2DPoint.
        write2DPointCoords(getLayout().getMinLimits());
        write2DPointCoords(getLayout().getMaxLimits());
        write3DPoint(getLayout().getInsertionBasePoint());
        write3DPoint(getLayout().getUcsXAxis());
        write3DPoint(getLayout().getUcsYAxis());
        writeDouble(getLayout().getElevation());
        writeShortValue((short) getLayout().getUcsOrthographicType().ordinal());
        write3DPoint(getLayout().getMinExtents());
        write3DPoint(getLayout().getMaxExtents());
        writeLimitExtras();
        // beforeWrite is called last, so the handle entries follow all the fields. If
        // resolveReferences has not run, the list is empty and no handles are written.
        beforeWrite();
    }

    /**
     * Resolves the references.
     * 
     * @param entityTable The layer and line type table.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable entityTable) {
        // Soft owner handling needs three things: a non-empty owner string, an entity for the
        // parsed hexadecimal handle in entityTable, and no existing code-4 entry with the same
        // value.
        if (!StringUtils.isNullOrEmpty(getLayout().getSoftOwner())) {
            final long[] softOwnerHandle = { HandleParser.parseLong(getLayout().getSoftOwner(), 0x10) };
            CadObjectBase2 softOwnerEntity = entityTable.getEntity(softOwnerHandle[0]);
            CadHandleInfo existingRef = (CadHandleInfo) getEntries().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean match(CadHandleInfo w) {
                    return (w.getCode() == 4) && (w.getValue() == softOwnerHandle[0]);
                }
            });
            if ((softOwnerEntity != null) && (existingRef == null)) {
                CadHandleInfo softOwnerRef = new CadHandleInfo();
                softOwnerRef.setCode(4);
                softOwnerRef.setCount(significantByteCount(softOwnerHandle[0]));
                softOwnerRef.setValue(softOwnerHandle[0]);
                // Offset between this object's position and the owner handle.
                long distance = getPosition() - softOwnerHandle[0];
                // The offset picks one of three encodings. Exactly 1 adds a code-8 entry with
                // count 0 and value 0. An offset of 2 or more whose significantByteCount is 1 adds
                // a code-12 entry holding the offset. Anything else, including 0 or a negative
                // offset, adds the absolute code-4 entry. For example, position 0x25 and owner
                // 0x20 give offset 5, which becomes a code-12 entry if significantByteCount(5) is
                // 1.
                if (distance == 1L) {
                    CadHandleInfo distanceRef = new CadHandleInfo();
                    distanceRef.setCode(8);
                    distanceRef.setCount(0);
                    distanceRef.setValue(0L);
                    getEntries().addItem(distanceRef);
                } else if ((distance > 1L) && (significantByteCount(distance) == 1)) {
                    CadHandleInfo distanceRef = new CadHandleInfo();
                    distanceRef.setCode(12);
                    distanceRef.setCount(significantByteCount(distance));
                    distanceRef.setValue(distance);
                    getEntries().addItem(distanceRef);
                } else {
                    getEntries().addItem(softOwnerRef);
                }
                // When the layout has reactors, the absolute code-4 entry is added as well. In the
                // fallback branch this means the same entry object is in the list twice.
                if (getLayout().getNumreactors() > 0) {
                    getEntries().addItem(softOwnerRef);
                }
            }
        }
        // The hard owner goes through the same existence and duplicate checks, using code 3; only
        // this branch clears ownerPending.
        if (!StringUtils.isNullOrEmpty(getLayout().getHardOwner())) {
            final long[] hardOwnerHandle = { HandleParser.parseLong(getLayout().getHardOwner(), 0x10) };
            CadObjectBase2 hardOwnerEntity = entityTable.getEntity(hardOwnerHandle[0]);
            CadHandleInfo existingRef = (CadHandleInfo) getEntries().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean match(CadHandleInfo w) {
                    return (w.getCode() == 3) && (w.getValue() == hardOwnerHandle[0]);
                }
            });
            if ((hardOwnerEntity != null) && (existingRef == null)) {
                CadHandleInfo hardOwnerRef = new CadHandleInfo();
                hardOwnerRef.setCode(3);
                hardOwnerRef.setCount(significantByteCount(hardOwnerHandle[0]));
                hardOwnerRef.setValue(hardOwnerHandle[0]);
                getEntries().addItem(hardOwnerRef);
                ownerPending = false;
            }
        }
        // Two fixed entries with count 0 and value 0, code 5 and then code 4, always follow any
        // owner entries.
        CadHandleInfo ref0 = new CadHandleInfo();
        ref0.setCode(5);
        ref0.setCount(0);
        ref0.setValue(0L);
        getEntries().addItem(ref0);
        CadHandleInfo ref1 = new CadHandleInfo();
        ref1.setCode(4);
        ref1.setCount(0);
        ref1.setValue(0L);
        getEntries().addItem(ref1);
        // A missing handle string becomes 0, and a non-empty one is parsed as hexadecimal, so "1F"
        // gives 31. The count comes from significantByteCount of the result.
        long tableRecordHandle = !StringUtils.isNullOrEmpty(getLayout().getBlockTableRecordHandle()) ? HandleParser.parseLong(getLayout().getBlockTableRecordHandle(),0x10) : 0;
        CadHandleInfo ref2 = new CadHandleInfo();
        ref2.setCode(4);
        ref2.setCount(significantByteCount(tableRecordHandle));
        ref2.setValue(tableRecordHandle);
        getEntries().addItem(ref2);
        long activeViewportHandle = !StringUtils.isNullOrEmpty(getLayout().getLastActiveViewportHandle()) ? HandleParser.parseLong(getLayout().getLastActiveViewportHandle(), 0x10) : 0;
        CadHandleInfo ref3 = new CadHandleInfo();
        ref3.setCode(4);
        ref3.setCount(significantByteCount(activeViewportHandle));
        ref3.setValue(activeViewportHandle);
        getEntries().addItem(ref3);
        // Both UCS record handles use code 5, while the block table record and the viewport use
        // code 4. The orthographic UCS handle is appended before the named UCS handle.
        long orthographicUcsHandle = !StringUtils.isNullOrEmpty(getLayout().getUcsTableRecordHandleWhenOrthographicUcs()) ? HandleParser.parseLong(getLayout().getUcsTableRecordHandleWhenOrthographicUcs(), 0x10) : 0;
        CadHandleInfo ref4 = new CadHandleInfo();
        ref4.setCode(5);
        ref4.setCount(significantByteCount(orthographicUcsHandle));
        ref4.setValue(orthographicUcsHandle);
        getEntries().addItem(ref4);
        long namedUcsHandle = !StringUtils.isNullOrEmpty(getLayout().getUcsTableRecordHandleWhenUcsNamed()) ? HandleParser.parseLong(getLayout().getUcsTableRecordHandleWhenUcsNamed(), 0x10) : 0;
        CadHandleInfo ref5 = new CadHandleInfo();
        ref5.setCode(5);
        ref5.setCount(significantByteCount(namedUcsHandle));
        ref5.setValue(namedUcsHandle);
        getEntries().addItem(ref5);
    }

    /**
     * Postprocess.
     * 
     * @param entityTable The entity table.
     */
    @Override
    public void postProcess(LayerAndLineTypeTable entityTable) {
        // Runs only when an xdata container exists and its list has at least one entry; each
        // listed entry has its name set to null.
        if ((getLayout().getXdataContainer() != null) && (getLayout().getXdataContainer().getXdataList().size() > 0)) {
            Iterator iterator = getLayout().getXdataContainer().getXdataList().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    protected final ItemList<CadHandleInfo> getEntries() {
        return entries;
    }

    /**
     * Replaces the list that resolveReferences fills and beforeWrite reads; the constructor calls
     * it once with a new empty list.
     */
    protected final void setEntries(ItemList<CadHandleInfo> aValue) {
        entries = aValue;
    }

    /**
     * Empty hook in write, between the xdata and the reactor count.
     */
    protected void writeHeaderExtras() {
    }

    /**
     * Empty hook in write, between the reactor count and the storage flag.
     */
    protected void writeStorageExtras() {
    }

    protected void writePlotExtras() {
    }

    protected void writeLayoutExtras() {
    }

    /**
     * Empty hook in write, after the max extents and just before the handle entries are written.
     */
    protected void writeLimitExtras() {
    }

    /**
     * Called before writing.
     */
    @Override
    protected void beforeWrite() {
        // Entries are written one at a time through writeHandle, in list order. The iterator is
        // disposed in finally when it implements Disposable, so cleanup also runs if a write
        // throws.
        Iterator iterator = getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
