/*
 * Reads and writes a dimension style entry split into field groups, each with a read hook and a
 * matching write hook: texts and scales, tolerance flags, format settings with colors in the
 * middle, and line weights. On/off variables are stored in the style as shorts 1 or 0 and written
 * back as bits. Colors go through readColors and writeColors, so a subclass such as
 * DimStyleAltColorHandler can swap only the color block. resolveLeaderBlock sets the style's
 * leader block by looking up the entry's reactor handles in an object collection.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.impl.types.TypeUtils;

import java.util.Iterator;

/**
 * Dimension style entry whose strings and values are stored inline as bit-coded fields.
 */
public class DimStyleFullHandler extends DimStyleHandlerBase {
    public DimStyleFullHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    @Override
    protected void readTextAndScales() {
        // DIMPOST and DIMAPOST come first through readText, which DimStyleExtendedHandler
        // redirects to its string table.
        getDimStyle().setDimpost(readText());
        getDimStyle().setDimapost(readText());
        getDimStyle().setDimscale(readBitDouble());
        getDimStyle().setDimasz(readBitDouble());
        getDimStyle().setDimexo(readBitDouble());
        getDimStyle().setDimdli(readBitDouble());
        getDimStyle().setDimexe(readBitDouble());
        getDimStyle().setDimrnd(readBitDouble());
        getDimStyle().setDimdle(readBitDouble());
        getDimStyle().setDimtp(readBitDouble());
        getDimStyle().setDimtm(readBitDouble());
    }

    @Override
    protected void readToleranceFlags() {
        // Six flag bits become shorts 1 or 0, and DIMTAD, DIMZIN and DIMAZIN follow as bit shorts.
        getDimStyle().setDimtol((short) (readBit() ? 1 : 0));
        getDimStyle().setDimlim((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtih((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtoh((short) (readBit() ? 1 : 0));
        getDimStyle().setDimse1((short) (readBit() ? 1 : 0));
        getDimStyle().setDimse2((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtad(readBitShort());
        getDimStyle().setDimzin(readBitShort());
        getDimStyle().setDimazin(readBitShort());
    }

    @Override
    protected void readFormatSettings() {
        // Nine bit doubles, DIMTXT through DIMALTRND, open this group.
        getDimStyle().setDimtxt(readBitDouble());
        getDimStyle().setDimcen(readBitDouble());
        getDimStyle().setDimtsz(readBitDouble());
        getDimStyle().setDimaltf(readBitDouble());
        getDimStyle().setDimlfac(readBitDouble());
        getDimStyle().setDimtvp(readBitDouble());
        getDimStyle().setDimtfac(readBitDouble());
        getDimStyle().setDimgap(readBitDouble());
        getDimStyle().setDimaltrnd(readBitDouble());
        // DIMALT is a single bit, but DIMALTD after it is a bit short.
        getDimStyle().setDimalt((short) (readBit() ? 1 : 0));
        getDimStyle().setDimaltd(readBitShort());
        getDimStyle().setDimtofl((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsah((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtix((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsoxd((short) (readBit() ? 1 : 0));
        // The color block sits between DIMSOXD and DIMDEC; overriding readColors changes only this
        // part, and writeColors must change with it.
        readColors();
        getDimStyle().setDimdec(readBitShort());
        getDimStyle().setDimtdec(readBitShort());
        getDimStyle().setDimaltu(readBitShort());
        getDimStyle().setDimalttd(readBitShort());
        getDimStyle().setDimaunit(readBitShort());
        getDimStyle().setDimfrac(readBitShort());
        getDimStyle().setDimlunit(readBitShort());
        getDimStyle().setDimdsep(readBitShort());
        getDimStyle().setDimtmove(readBitShort());
        getDimStyle().setDimjust(readBitShort());
        getDimStyle().setDimsd1((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsd2((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtolj(readBitShort());
        getDimStyle().setDimtzin(readBitShort());
        getDimStyle().setDimaltz(readBitShort());
        getDimStyle().setDimalttz(readBitShort());
        getDimStyle().setDimupt((short) (readBit() ? 1 : 0));
        getDimStyle().setDimfit(readBitShort());
    }

    @Override
    protected void readLineWeights() {
        getDimStyle().setDimlwd(readBitShort());
        getDimStyle().setDimlwe(readBitShort());
    }

    /** Reads the dimension line, extension line and text colors followed by DIMADEC. */
    protected void readColors() {
        // Each color is read as a CmColor and DIMADEC closes the block; DimStyleAltColorHandler
        // replaces these four reads with two skipped bits and three colors.
        getDimStyle().setDimclrd(readCmColor());
        getDimStyle().setDimclre(readCmColor());
        getDimStyle().setDimclrt(readCmColor());
        getDimStyle().setDimadec(readBitShort());
    }

    @Override
    public void resolveLeaderBlock(CadObjectCollection tbl) {
        // The base resolution runs first, and this method only adds the leader block lookup.
        super.resolveLeaderBlock(tbl);
        Iterator iterator = getReactors().iterator();
        try {
            // Reactors are scanned in order, and the first one that resolves to a block entity
            // wins.
            while (iterator.hasNext()) {
                CadHandleInfo r = (CadHandleInfo) iterator.next();
                // Only reactors with code 5 and a non-zero handle are looked up; for example, with
                // reactors (5, 0) and (5, 26) the first is skipped and handle 26 is searched.
                if (r.getCode() == 5 && r.getValue() != 0L) {
                    // TypeUtils.as yields null when the found object is not a BlockEntityBase, so
                    // such reactors are passed over.
                    BlockEntityBase entity = TypeUtils.as(tbl.findByHandle(r.getValue()), BlockEntityBase.class);
                    if (entity != null) {
                        // The style stores the handle of the block table object behind the entity,
                        // not the entity's own handle, and returning here stops the scan.
                        getDimStyle().setDimldrblk(entity.getBlockTableObject().getObjectHandle());
                        return;
                    }
                }
            }
            // With no matching reactor, DIMLDRBLK is left as it was.
            return;
        } finally {
            // The iterator is disposed on every exit path, including the early return, whenever it
            // implements Disposable.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void writeTextAndScales() {
        // Texts go through writeText, which DimStyleExtendedHandler queues into its string table
        // instead of writing them inline.
        writeText(getDimStyle().getDimpost());
        writeText(getDimStyle().getDimapost());
        Writer.writeBitDouble(getDimStyle().getDimscale());
        Writer.writeBitDouble(getDimStyle().getDimasz());
        Writer.writeBitDouble(getDimStyle().getDimexo());
        Writer.writeBitDouble(getDimStyle().getDimdli());
        Writer.writeBitDouble(getDimStyle().getDimexe());
        Writer.writeBitDouble(getDimStyle().getDimrnd());
        Writer.writeBitDouble(getDimStyle().getDimdle());
        Writer.writeBitDouble(getDimStyle().getDimtp());
        Writer.writeBitDouble(getDimStyle().getDimtm());
    }

    @Override
    protected void writeToleranceFlags() {
        // Flags here are written set only when above zero, so negative values write a clear bit;
        // DIMTIH and DIMTOH treat null as 0.
        Writer.writeBit(getDimStyle().getDimtol() > 0);
        Writer.writeBit(getDimStyle().getDimlim() > 0);
        Writer.writeBit(NullCoalescer.coalesce(getDimStyle().getDimtih(), (short) 0) > 0);
        Writer.writeBit(NullCoalescer.coalesce(getDimStyle().getDimtoh(), (short) 0) > 0);
        Writer.writeBit(getDimStyle().getDimse1() > 0);
        Writer.writeBit(getDimStyle().getDimse2() > 0);
        Writer.writeBitShort(getDimStyle().getDimtad());
        Writer.writeBitShort(getDimStyle().getDimzin());
        Writer.writeBitShort(getDimStyle().getDimazin());
    }

    @Override
    protected void writeFormatSettings() {
        Writer.writeBitDouble(getDimStyle().getDimtxt());
        Writer.writeBitDouble(getDimStyle().getDimcen());
        Writer.writeBitDouble(getDimStyle().getDimtsz());
        Writer.writeBitDouble(getDimStyle().getDimaltf());
        Writer.writeBitDouble(getDimStyle().getDimlfac());
        Writer.writeBitDouble(getDimStyle().getDimtvp());
        Writer.writeBitDouble(getDimStyle().getDimtfac());
        Writer.writeBitDouble(getDimStyle().getDimgap());
        Writer.writeBitDouble(getDimStyle().getDimaltrnd());
        // In this group flags are tested with != 0, so any non-zero value, negative included,
        // writes a set bit.
        Writer.writeBit(getDimStyle().getDimalt() != 0);
        Writer.writeBitShort(getDimStyle().getDimaltd());
        Writer.writeBit(getDimStyle().getDimtofl() != 0);
        Writer.writeBit(getDimStyle().getDimsah() != 0);
        Writer.writeBit(getDimStyle().getDimtix() != 0);
        Writer.writeBit(getDimStyle().getDimsoxd() != 0);
        // The color block is written in the same slot that readColors reads, between DIMSOXD and
        // DIMDEC.
        writeColors();
        Writer.writeBitShort(getDimStyle().getDimdec());
        Writer.writeBitShort(getDimStyle().getDimtdec());
        Writer.writeBitShort(getDimStyle().getDimaltu());
        Writer.writeBitShort(getDimStyle().getDimalttd());
        Writer.writeBitShort(getDimStyle().getDimaunit());
        Writer.writeBitShort(getDimStyle().getDimfrac());
        Writer.writeBitShort(getDimStyle().getDimlunit());
        Writer.writeBitShort(getDimStyle().getDimdsep());
        Writer.writeBitShort(getDimStyle().getDimtmove());
        Writer.writeBitShort(getDimStyle().getDimjust());
        Writer.writeBit(getDimStyle().getDimsd1() != 0);
        Writer.writeBit(getDimStyle().getDimsd2() != 0);
        Writer.writeBitShort(getDimStyle().getDimtolj());
        Writer.writeBitShort(getDimStyle().getDimtzin());
        Writer.writeBitShort(getDimStyle().getDimaltz());
        Writer.writeBitShort(getDimStyle().getDimalttz());
        Writer.writeBit(getDimStyle().getDimupt() != 0);
        Writer.writeBitShort(getDimStyle().getDimfit());
    }

    @Override
    protected void writeLineWeights() {
        Writer.writeBitShort(getDimStyle().getDimlwd());
        Writer.writeBitShort(getDimStyle().getDimlwe());
    }

    protected void writeColors() {
        // Writes the three CmColors and then DIMADEC, the exact reverse of readColors, so a
        // subclass that overrides one must override the other.
        Writer.writeCmColor(getDimStyle().getDimclrd());
        Writer.writeCmColor(getDimStyle().getDimclre());
        Writer.writeCmColor(getDimStyle().getDimclrt());
        Writer.writeBitShort(getDimStyle().getDimadec());
    }
}
