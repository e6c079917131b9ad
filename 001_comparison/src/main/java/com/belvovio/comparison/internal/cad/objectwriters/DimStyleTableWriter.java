/*
 * Base writer for a dimension-style table record. It holds the CadDimensionStyleTable, passes 69
 * to the OwnedObjectRecord constructor, and declares empty field hooks for subclasses to fill.
 * isExtended writes the whole field sequence (head extras, scale, arrow, tolerance, arrow symbol,
 * text, force line, text units, line weights, then a false bit) and then returns true.
 * resolveReferences builds the handle list in getItems: an optional code-4 soft owner entry, a
 * code-4 entry per reference handle, a zero code-5 entry and the code-5 text style handle.
 * postProcess clears the names of the table's xdata entries.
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

import java.util.Iterator;

/**
 * Writes the dimension style table.
 */
class DimStyleTableWriter extends OwnedObjectRecord {
    /**
     * Typed reference to the table that is also handed to the superclass; every field hook reads
     * its values through getTable.
     */
    private CadDimensionStyleTable table;

    /**
     * Initializes a new instance of the DimStyleTableWriter class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleTableWriter(CadBitStream stream, final CadDimensionStyleTable table, ObjectContext objectContext) {
        super(stream, table, 69, objectContext);
        this.table = table;
    }

    /**
     * Gets the table.
     */
    public final CadDimensionStyleTable getTable() {
        return table;
    }

    /**
     * Gets the name 5.
     */
    @Override
    protected String getName5() {
        return getTable().getStyleName();
    }

    /**
     * Gets the value indicating whether this instance is enabled.
     */
    @Override
    protected boolean isEnabled() {
        return false;
    }

    /**
     * Gets the value indicating whether this instance is visible.
     */
    @Override
    protected boolean isVisible() {
        return true;
    }

    /**
     * Return value indicating write operation is extended or not.
     */
    @Override
    public boolean isExtended() {
        // Each hook is empty in this class and filled in by subclasses, so this call order fixes
        // the field order in the stream. writeArrowFields falls between the scale fields and the
        // tolerance flags, and writeArrowSymbol between the tolerance flags and the text fields.
        writeHeadExtras();
        writeScaleFields();
        writeArrowFields();
        writeToleranceFlags();
        writeArrowSymbol();
        writeTextFields();
        writeForceLine();
        writeTextUnits();
        writeLineWeights();
        // A single false bit always closes the sequence, after the line weights.
        writeBit(false);
        return true;
    }

    /**
     * Resolves the references.
     * 
     * @param entityTable The entity table.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable entityTable) {
        // The soft owner entry is added only when three things hold: the owner string is
        // non-empty, TypeUtils.as yields a CadDimStyleTableWriter for that handle in entityTable,
        // and no code-4 entry with the same value is in the list yet. So repeated calls add it at
        // most once.
        if (!StringUtils.isNullOrEmpty(getTable().getSoftOwner())) {
            // The handle is kept in a final one-element array so the anonymous Predicate2 below
            // can capture it. It is parsed with radix 16, so "A0" gives 160.
            final long[] softOwnerHandle = { HandleParser.parseLong(getTable().getSoftOwner(), 0x10) };
            CadDimStyleTableWriter dimensionStyleNameEntity = TypeUtils.as(entityTable.getEntity(softOwnerHandle[0]), CadDimStyleTableWriter.class);
            CadHandleInfo existingRef = (CadHandleInfo) getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean match(CadHandleInfo w) {
                    return (w.getCode() == 4) && (w.getValue() == softOwnerHandle[0]);
                }
            });
            if ((dimensionStyleNameEntity != null) && (existingRef == null)) {
                CadHandleInfo softOwnerRef = new CadHandleInfo();
                softOwnerRef.setCode(4);
                softOwnerRef.setCount(significantByteCount(softOwnerHandle[0]));
                softOwnerRef.setValue(softOwnerHandle[0]);
                getItems().addItem(softOwnerRef);
            }
        }
        // Every reference handle gets a code-4 entry, in the collection's iteration order. There
        // is no duplicate check, so a handle listed twice is added twice.
        Iterator iterator = getTable().getReferenceHandles().iterator();
        try {
            while (iterator.hasNext()) {
                // Each element is cast to String and parsed as hexadecimal; the count comes from
                // significantByteCount of the result.
                long dimensionHandle = HandleParser.parseLong((String) iterator.next(), 0x10);
                CadHandleInfo dimensionRef = new CadHandleInfo();
                dimensionRef.setCode(4);
                dimensionRef.setCount(significantByteCount(dimensionHandle));
                dimensionRef.setValue(dimensionHandle);
                getItems().addItem(dimensionRef);
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so cleanup
            // also runs if a parse throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // A fixed code-5 entry with count 0 and value 0 always comes before the text style handle.
        CadHandleInfo firstRef = new CadHandleInfo();
        firstRef.setCode(5);
        firstRef.setCount(0);
        firstRef.setValue(0L);
        getItems().addItem(firstRef);
        // A null or empty text style handle yields 0. Unlike the fixed entry above, its count
        // comes from significantByteCount.
        long secondHandle = !StringUtils.isNullOrEmpty(getTable().getDimtxsty()) ? HandleParser.parseLong(getTable().getDimtxsty(), 0x10) : 0;
        CadHandleInfo secondRef = new CadHandleInfo();
        secondRef.setCode(5);
        secondRef.setCount(significantByteCount(secondHandle));
        secondRef.setValue(secondHandle);
        getItems().addItem(secondRef);
    }

    /**
     * Postprocess.
     * 
     * @param entityTable The entity table.
     */
    @Override
    public void postProcess(LayerAndLineTypeTable entityTable) {
        // The loop runs only when an xdata container exists and its list has at least one entry;
        // each listed entry has its name set to null.
        if ((getTable().getXdataContainer() != null) && (getTable().getXdataContainer().getXdataList().size() > 0)) {
            Iterator iterator = getTable().getXdataContainer().getXdataList().iterator();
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

    /**
     * Writes the head extras.
     */
    protected void writeHeadExtras() {        
    }

    /**
     * Writes the scale fields.
     */
    protected void writeScaleFields() {        
    }

    /**
     * Writes the arrow fields
     */
    protected void writeArrowFields() {        
    }

    /**
     * Writes the tolerance flags
     */
    protected void writeToleranceFlags() {        
    }

    /**
     * Writes the text fields
     */
    protected void writeTextFields() {        
    }

    /**
     * Writes the line weights.
     */
    protected void writeLineWeights() {        
    }

    /**
     * Writes the arrow symbol.
     */
    protected void writeArrowSymbol() {        
    }

    /**
     * Writes the force line.
     */
    protected void writeForceLine() {        
    }

    /**
     * Writes the text units.
     */
    protected void writeTextUnits() {        
    }

    /**
     * Writes the color index.
     * 
     * @param record The record identifier.
     */
    protected final void writeColorIndex(short record) {
        // A colour is always written as three parts: the value, a zero short and a zero byte.
        // DimStyleColorWriter uses this for each of its three colours.
        writeShortValue(record);
        writeShortValue((short) 0);
        writeByte((byte) 0);
    }
}
