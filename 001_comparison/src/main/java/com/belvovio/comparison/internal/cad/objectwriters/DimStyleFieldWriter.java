/*
 * Supplies the body of a dimension-style record by overriding the empty hooks of
 * DimStyleTableWriter: scale strings and doubles, tolerance flags, text fields with an embedded
 * colour block, and line weights. DimStyleTableWriter.isExtended calls these hooks in a fixed
 * order, and each method writes its values one after another, so reordering calls changes the
 * written layout. writeColorFields is a new hook, called from the middle of writeTextFields, so a
 * subclass can replace just the colour part. resolveReferences appends four code-5 block handles
 * after the ones the base class adds.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.core.common.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Writes the dimension style table fields.
 */
public class DimStyleFieldWriter extends DimStyleTableWriter {
    /**
     * Initializes a new instance of the DimStyleFieldWriter class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleFieldWriter(CadBitStream stream, CadDimensionStyleTable table, ObjectContext objectContext) {
        super(stream, table, objectContext);
    }

    /**
     * Writes the scale fields.
     */
    @Override
    protected void writeScaleFields() {
        // Both strings go through the overridable writeString, so a subclass override decides how
        // they are written; the doubles follow in a fixed order.
        writeString(getTable().getDimpost());
        writeString(getTable().getDimapost());
        writeDouble(getTable().getDimscale());
        writeDouble(getTable().getDimasz());
        writeDouble(getTable().getDimexo());
        writeDouble(getTable().getDimdli());
        writeDouble(getTable().getDimexe());
        writeDouble(getTable().getDimrnd());
        writeDouble(getTable().getDimdle());
        writeDouble(getTable().getDimtp());
        writeDouble(getTable().getDimtm());
    }

    /**
     * Writes the tolerance flags
     */
    @Override
    protected void writeToleranceFlags() {
        // Each flag is one bit that is true only when the stored value is positive, so 0 and
        // negative values both write false; for example, -1 writes false.
        writeBit(getTable().getDimtol() > 0);
        writeBit(getTable().getDimlim() > 0);
        // dimtih and dimtoh can be null, and a null writes false. Otherwise the value must be
        // above zero: 2 writes true and 0 writes false.
        writeBit((getTable().getDimtih() != null) && (NullCoalescer.coalesce(getTable().getDimtih(), (short) 0) > 0));
        writeBit((getTable().getDimtoh() != null) && (NullCoalescer.coalesce(getTable().getDimtoh(), (short) 0) > 0));
        writeBit(getTable().getDimse1() > 0);
        writeBit(getTable().getDimse2() > 0);
        writeShortValue(getTable().getDimtad());
        writeShortValue(getTable().getDimzin());
        writeShortValue(getTable().getDimazin());
    }

    /**
     * Writes the text fields
     */
    @Override
    protected void writeTextFields() {
        writeDouble(getTable().getDimtxt());
        writeDouble(getTable().getDimcen());
        writeDouble(getTable().getDimtsz());
        writeDouble(getTable().getDimaltf());
        writeDouble(getTable().getDimlfac());
        writeDouble(getTable().getDimtvp());
        writeDouble(getTable().getDimtfac());
        writeDouble(getTable().getDimgap());
        writeDouble(getTable().getDimaltrnd());
        // These bits differ from the tolerance flags: they are true for any non-zero value,
        // including negatives, so -1 writes true here.
        writeBit(getTable().getDimalt() != 0);
        writeShortValue(getTable().getDimaltd());
        writeBit(getTable().getDimtofl() != 0);
        writeBit(getTable().getDimsah() != 0);
        writeBit(getTable().getDimtix() != 0);
        writeBit(getTable().getDimsoxd() != 0);
        // The colour block sits between dimsoxd and dimdec. A subclass that overrides
        // writeColorFields, such as DimStyleColorWriter, changes only this stretch of the text
        // fields.
        writeColorFields();
        writeShortValue(getTable().getDimdec());
        writeShortValue(getTable().getDimtdec());
        writeShortValue(getTable().getDimaltu());
        writeShortValue(getTable().getDimalttd());
        writeShortValue(getTable().getDimaunit());
        writeShortValue(getTable().getDimfrac());
        writeShortValue(getTable().getDimlunit());
        writeShortValue(getTable().getDimdsep());
        writeShortValue(getTable().getDimtmove());
        writeShortValue(getTable().getDimjust());
        writeBit(getTable().getDimsd1() != 0);
        writeBit(getTable().getDimsd2() != 0);
        writeShortValue(getTable().getDimtolj());
        writeShortValue(getTable().getDimtzin());
        writeShortValue(getTable().getDimaltz());
        writeShortValue(getTable().getDimalttz());
        writeBit(getTable().getDimupt() != 0);
        writeShortValue(getTable().getDimfit());
    }

    /**
     * Writes the line weights.
     */
    @Override
    protected void writeLineWeights() {
        // isExtended calls this last among the hooks, just before its closing false bit.
        writeShortValue(getTable().getDimlwd());
        writeShortValue(getTable().getDimlwe());
    }

    /**
     * Writes the color fields.
     */
    protected void writeColorFields() {
        // The base colour block writes the three colours as record shorts and then dimadec as a
        // short value, so dimadec belongs to this block and not to the decimal settings written
        // later.
        writeRecordShort(getTable().getDimclrd());
        writeRecordShort(getTable().getDimclre());
        writeRecordShort(getTable().getDimclrt());
        writeShortValue(getTable().getDimadec());
    }

    /**
     * Resolves the references.
     * 
     * @param entityTable The entity table.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable entityTable) {
        // The base references come first. This method then appends the leader block handle and the
        // three arrow block handles, in that order. Each is parsed as hexadecimal and defaults to
        // 0 when its string is null or empty.
        super.resolveReferences(entityTable);
        // For a dimldrblk of "2F" the handle is 47, and its count is whatever significantByteCount
        // returns for 47.
        long ldrblkHandle = !StringUtils.isNullOrEmpty(getTable().getDimldrblk()) ? HandleParser.parseLong(getTable().getDimldrblk(), 0x10) : 0;
        CadHandleInfo ldrblkRef = new CadHandleInfo();
        ldrblkRef.setCode(5);
        ldrblkRef.setCount(significantByteCount(ldrblkHandle));
        ldrblkRef.setValue(ldrblkHandle);
        getItems().addItem(ldrblkRef);
        long blkHandle = !StringUtils.isNullOrEmpty(getTable().getDimblkHandle()) ? HandleParser.parseLong(getTable().getDimblkHandle(), 0x10) : 0;
        CadHandleInfo blkRef = new CadHandleInfo();
        blkRef.setCode(5);
        blkRef.setCount(significantByteCount(blkHandle));
        blkRef.setValue(blkHandle);
        getItems().addItem(blkRef);
        long blk1Handle = !StringUtils.isNullOrEmpty(getTable().getDimblk1Handle()) ? HandleParser.parseLong(getTable().getDimblk1Handle(), 0x10) : 0;
        CadHandleInfo blk1Ref = new CadHandleInfo();
        blk1Ref.setCode(5);
        blk1Ref.setCount(significantByteCount(blk1Handle));
        blk1Ref.setValue(blk1Handle);
        getItems().addItem(blk1Ref);
        long blk2Handle = !StringUtils.isNullOrEmpty(getTable().getDimblk2Handle()) ? HandleParser.parseLong(getTable().getDimblk2Handle(), 0x10) : 0;
        CadHandleInfo blk2Ref = new CadHandleInfo();
        blk2Ref.setCode(5);
        blk2Ref.setCount(significantByteCount(blk2Handle));
        blk2Ref.setValue(blk2Handle);
        getItems().addItem(blk2Ref);
    }
}
