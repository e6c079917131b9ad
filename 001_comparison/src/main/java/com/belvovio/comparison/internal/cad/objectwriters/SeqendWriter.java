/*
 * Writes a sequence-end entity that carries no entity data of its own: writeEntityData writes
 * nothing and returns true. Its only addition is one handle record derived from the soft owner,
 * added in resolveReferences before the parent's references are resolved.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class SeqendWriter extends CadEntityWriter2 {
    private CadSeqend seqend;

    public SeqendWriter(CadBitStream buffer, CadSeqend seqend, ObjectContext context) {
        super(buffer, seqend, 6, context);
        this.seqend = seqend;
    }

    @Override
    protected boolean writeEntityData() {
        return true;
    }

    @Override
    public void resolveReferences(EntityList entities) {
        if (!StringUtils.isNullOrEmpty(this.seqend.getSoftOwner())) {
            int value = HandleParser.parseHandleInt(this.seqend.getSoftOwner(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(4);
            info.setCount(this.significantByteCount(value));
            info.setValue((long) value);

            // The distance from the current position to the owner picks the record. At position
            // 0x20, an owner of "1F" gives a difference of 1 and adds a bare code 8 record, while
            // an owner of "10" gives 16 and adds a code 12 record holding 16. An owner at or past
            // the position falls back to the code 4 record built above, which holds the handle
            // itself and is added only in that branch.
            long diff = this.getPosition() - value;
            if (diff == 1L) {
                CadHandleInfo seqendInfo = new CadHandleInfo();
                seqendInfo.setCode(8);
                seqendInfo.setCount(0);
                seqendInfo.setValue(0L);
                this.records.addItem(seqendInfo);
            } else if (diff > 1L) {
                CadHandleInfo seqendInfo = new CadHandleInfo();
                seqendInfo.setCode(12);
                seqendInfo.setCount(this.significantByteCount(diff));
                seqendInfo.setValue(diff);
                this.records.addItem(seqendInfo);
            } else {
                this.records.addItem(info);
            }
        }

        super.resolveReferences(entities);
    }

    @Override
    public void writeString(final String value) {
        this.writeEncodedString(value);
    }
}
