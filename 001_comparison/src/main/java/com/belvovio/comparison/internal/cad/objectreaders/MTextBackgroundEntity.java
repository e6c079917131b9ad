/*
 * Adds background-fill and annotative-column data to the multiline text parse. The fill block
 * depends on bits in the fill setting. The annotative reader walks a chain of early exits and
 * reads column data only when the leading bit and the column type allow it. Writing emits the fill
 * block the same way but writes only a single false annotative bit.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

public class MTextBackgroundEntity extends MTextEntity {

    public MTextBackgroundEntity(CadMText entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }


    @Override
    protected void readBackgroundFill() {
        getMText().setBackgroundFillSetting(readBitLong());
        // Any of bits 0x1, 0x2 or 0x10 brings in scale, color and transparency; a setting of 0x10
        // reads them, a setting of 0x4 alone does not.
        if ((getMText().getBackgroundFillSetting() & 0x00000001) == 1 || (getMText().getBackgroundFillSetting() & 0x00000002) == 2 || (getMText().getBackgroundFillSetting() & 0x00000010) == 0x10) {
            getMText().setFillBoxScale(readBitDouble());
            getMText().setFillColor(readCmColor());
            getMText().setBackgroundTransparency(readBitLong());
        }
    }


    @Override
    protected void writeBackgroundFill() {
        Writer.writeBitLong(getMText().getBackgroundFillSetting());
        if ((getMText().getBackgroundFillSetting() & 0x00000001) == 1 || (getMText().getBackgroundFillSetting() & 0x00000002) == 2 || (getMText().getBackgroundFillSetting() & 0x00000010) == 0x10) {
            // A null scale or transparency is written as 0 so the block keeps its length.
            Writer.writeBitDouble(NullCoalescer.coalesce(getMText().getFillBoxScale(), 0d));
            Writer.writeCmColor(getMText().getFillColor());
            Writer.writeBitLong(NullCoalescer.coalesce(getMText().getBackgroundTransparency(), 0));
        }
    }


    static void readAnnotativeColumns(CadMText target, CadEntity cadEntity) {

        target.setNotAnnotative(cadEntity.readBit());
        // When this bit is false nothing further is read.
        if (!target.isNotAnnotative()) {
            return;
        }
        target.setVersion(cadEntity.readBitShort());
        target.setDefaultFlag(cadEntity.readBit());
        // These values are read only to move past them and are discarded.
        cadEntity.readBitLong();
        cadEntity.readBitDouble3();
        cadEntity.readBitDouble3();
        cadEntity.readBitDouble();
        cadEntity.readBitDouble();
        cadEntity.readBitDouble();
        cadEntity.readBitDouble();
        short columnType = cadEntity.readBitShort();
        target.setColumnType(columnType);
        // Column type 0 ends the block before any column data.
        if (columnType == 0) {
            return;
        }

        target.setColumnCount((short) cadEntity.readBitLong());
        target.setColumnWidth(cadEntity.readBitDouble());
        target.setColumnGutter(cadEntity.readBitDouble());
        target.setColumnAutoHeight(HandleParser.fromBoolean(cadEntity.readBit()));
        target.setColumnFlow(HandleParser.fromBoolean(cadEntity.readBit()));
        // Per-column values follow only for type 2 with auto-height 0; type 2 with three columns
        // and auto-height 0 reads three more doubles.
        if ((target.getColumnAutoHeight() == 0) && (target.getColumnType() == 2)) {
            for (short i = 0; i < target.getColumnCount(); i++) {
                target.getDoubleList().addItem(cadEntity.readBitDouble());
            }
        }
    }


    static void writeAnnotativeFlag(CadMText target, CadEntity cadEntity) {
        boolean flag = false;
        // Writes a single false bit, so the rest of the annotative block is never written and
        // target is not used.
        cadEntity.Writer.writeBit(flag);
        if (!flag) {
            return;
        }
    }


    @Override
    protected void readAnnotativeData() {
        // MText : Annotative Data
        readAnnotativeColumns(getMText(), this);
    }


    @Override
    protected void writeAnnotativeData() {
        writeAnnotativeFlag(getMText(), this);
    }
}
