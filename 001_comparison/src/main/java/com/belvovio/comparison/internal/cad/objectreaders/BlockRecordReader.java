/*
 * Reads a block table record into the wrapped CadBlockTableObject and writes one back. read first
 * tags the object handle with an "X" suffix. It then takes a flag byte, a name of width 32, a
 * short units value and a long that is discarded. Flag bits 1, 2, 4 and 8 become the anonymous,
 * attribute-definition, xref and XRefOverId state. A missing name falls back to the record's
 * formatted index, and a name starting with '*' gets that index joined on. write emits a fixed
 * layout in which most fields are zero.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordReader extends BlockEntityBase {
    private int index;
    
    public final int getIndex() {
        return index;
    }
    
    public final void setIndex(int value) {
        index = value;
    }
    
    private boolean flagged;
    
    public final boolean isFlagged() {
        return flagged;
    }
    
    public final void setFlagged(boolean value) {
        flagged = value;
    }
    
    private short units;
    
    public final short getUnits() {
        return units;
    }
    
    private void setUnits(short value) {
        units = value;
    }
    
    private String name;
    
    public final String getName() {
        return name;
    }
    
    private void setName(String value) {
        name = value;
    }
    
    public BlockRecordReader(CadBlockTableObject block, int index, ObjectContext context) {
        super(block, index, context);
    }
    
    @Override
    public void read() {
        blockTableObject.setObjectHandle(CadHandleUtils.appendSuffix(getHandle(), "X"));
        // Kept as a signed byte; the & 0xFF masks below read it as unsigned before the bits are
        // tested.
        byte flags = readRowChar();
        blockTableObject.setBlockName(readFixedText(getVersion(), 32));
        String number = NumberParser.formatNumber(getIndex());
        // Keeps the name exactly as read, before the index fallback or suffix below changes the
        // block's name.
        setName(blockTableObject.getBlockName());
        // A null name becomes the formatted index. A name already equal to the index, as sameText
        // decides, is left unchanged.
        if (blockTableObject.getBlockName() == null) {
            blockTableObject.setBlockName(number);
        } else if (!StringUtils.sameText(blockTableObject.getBlockName(), number)) {
            // Names starting with '*' get the formatted index joined on
            if (blockTableObject.getBlockName().length() > 0 && blockTableObject.getBlockName().charAt(0) == '*') {
                blockTableObject.setBlockName(StringUtils.joinParts(new String[]{blockTableObject.getBlockName(), number}));
            }
        }
        
        setUnits(readRowShort());
        // Read only to advance the stream past this field.
        readRowLong();
        // Example: flags 0x05 gives 0x05 & 1 = 1 and 0x05 & 4 = 4, so anonymous and xref are set.
        // 0x05 & 2 and 0x05 & 8 are 0, so attribute definitions and XRefOverId stay false.
        getBlockTableObject().setAnonymous(((flags & 0xFF) & (1)) > 0);
        getBlockTableObject().setAttDefs(((flags & 0xFF) & (2)) > 0);
        boolean xref = ((flags & 0xFF) & (4)) > 0;
        setXRef(xref);
        getBlockTableObject().setBlockIsXRef(xref);
        setXRefOverId(((flags & 0xFF) & (8)) > 0);
    }
    
    @Override
    public void write(CadBitStream bitStream) {
        // The flag byte is written as zero, so the anonymous, attribute and xref bits read earlier
        // are not written back.
        Writer.writeByte((byte) 0);
        Writer.writeFixedText(blockTableObject.getBlockName(), 32);
        // Units are reset to zero before writing, which overwrites the value read by read.
        setUnits((short) 0);
        Writer.writeShort(getUnits());
        Writer.writeByte((byte) blockTableObject.getBlockScalability());
        Writer.writeShort((short) 0);
        Writer.writeByte((byte) 0);
        Writer.writeShort((short) 0);
        Writer.writeByte((byte) 0);
    }
    
    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
    }
}
