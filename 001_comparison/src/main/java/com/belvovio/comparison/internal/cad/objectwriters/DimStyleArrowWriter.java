/*
 * Extends the dimension-style field writer with the arrow fields, arrow symbol, force-line bit and
 * text-unit fields, and three more block handle references. Its write() wraps the inherited body
 * between writeHeader and flushContext. Strings go through writeString2, and writeValue writes
 * nothing. The field hooks it overrides are called from the fixed sequence in
 * DimStyleTableWriter.isExtended. resolveReferences appends its three code-5 handles after every
 * handle the superclasses add.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.core.common.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Provides methods for writing dimension style table arrows.
 */
public class DimStyleArrowWriter extends DimStyleFieldWriter {
    /**
     * Initializes a new instance of the DimStyleArrowWriter class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleArrowWriter(CadBitStream stream, CadDimensionStyleTable table, ObjectContext objectContext) {
        super(stream, table, objectContext);
        // Assigned after super(...) returns, so this value replaces whatever the superclass
        // constructors left in flag.
        flag = true;
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        // The header is written before the inherited body and the context is flushed only after
        // it, so these three calls must keep this order.
        writeHeader();
        super.write();
        flushContext();
    }

    /**
     * Writes a string.
     * 
     * @param c A string.
     */
    @Override
    public void writeString(String c) {
        // Because writeString is overridden, every string written through it, including the ones
        // from the inherited writeScaleFields, goes to writeString2 instead of the inherited
        // writer.
        writeString2(c);
    }

    /**
     * Writes nothing for this value.
     * 
     * @param record The CadObject record.
     */
    @Override
    protected void writeValue(short record) {
    }

    /**
     * Writes arrow fields.
     */
    @Override
    protected void writeArrowFields() {
        // isExtended calls this right after writeScaleFields; it writes three doubles and then a
        // zero record short, always in this order.
        writeDouble(getTable().getDimfxl());
        writeDouble(getTable().getDimjogang());
        writeDouble(getTable().getDimtfill());
        writeRecordShort(0);
    }

    /**
     * Writes the arrow symbol.
     */
    @Override
    protected void writeArrowSymbol() {
        // The value is narrowed by a cast to short, so anything outside -32768..32767 would wrap.
        writeShortValue((short) getTable().getDimarcsym());
    }

    /**
     * Writes the force line.
     */
    @Override
    protected void writeForceLine() {
        writeBit(getTable().getDimfxlon());
    }

    /**
     * Writes the text units.
     */
    @Override
    protected void writeTextUnits() {
        writeBit(getTable().getDimTxtDirection());
        writeDouble(getTable().getDimAltMzf());
        writeDouble(getTable().getDimMzf());
        String str = getTable().getDimAltMzs();
        // A null suffix is replaced by the empty string, so writeString2 always receives a
        // non-null value; the same is done for dimmzs below.
        if (str == null) {
            str = StringUtils.EMPTY;
        }
        writeString(str);
        str = getTable().getDimMzs();
        if (str == null) {
            str = StringUtils.EMPTY;
        }
        writeString(str);
    }

    /**
     * Resolves the references.
     * 
     * @param entityTable The entity table.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable entityTable) {
        super.resolveReferences(entityTable);
        // The handle string is parsed as hexadecimal, so "1A" gives 26, and a null or empty string
        // yields handle 0. The count is whatever significantByteCount returns for that value.
        long dimsblkHandle = !StringUtils.isNullOrEmpty(getTable().getDimsblkHandle()) ? HandleParser.parseLong(getTable().getDimsblkHandle(), 0x10) : 0;
        CadHandleInfo dimsblkRef = new CadHandleInfo();
        // All three arrow-block references use code 5. They are appended after the entries added
        // by super.resolveReferences, so in the item list they come after the leader and arrow
        // block handles.
        dimsblkRef.setCode(5);
        dimsblkRef.setCount(significantByteCount(dimsblkHandle));
        dimsblkRef.setValue(dimsblkHandle);
        getItems().addItem(dimsblkRef);
        long dimsblk1Handle = !StringUtils.isNullOrEmpty(getTable().getDimsblk1Handle()) ? HandleParser.parseLong(getTable().getDimsblk1Handle(), 0x10) : 0;
        CadHandleInfo dimsblk1Ref = new CadHandleInfo();
        dimsblk1Ref.setCode(5);
        dimsblk1Ref.setCount(significantByteCount(dimsblk1Handle));
        dimsblk1Ref.setValue(dimsblk1Handle);
        getItems().addItem(dimsblk1Ref);
        long dimsblk2Handle = !StringUtils.isNullOrEmpty(getTable().getDimsblk2Handle()) ? HandleParser.parseLong(getTable().getDimsblk2Handle(), 0x10) : 0;
        CadHandleInfo dimsblk2Ref = new CadHandleInfo();
        dimsblk2Ref.setCode(5);
        dimsblk2Ref.setCount(significantByteCount(dimsblk2Handle));
        dimsblk2Ref.setValue(dimsblk2Handle);
        getItems().addItem(dimsblk2Ref);
    }

    /**
     * Called before writing.
     */
    @Override
    protected void beforeWrite() {
        // advancePosition runs before the inherited beforeWrite, so the superclass step sees the
        // position that has already been advanced.
        advancePosition();
        super.beforeWrite();
    }
}
