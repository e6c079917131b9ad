/*
 * Provides the record layout that StandardEncryptionInfo's inherited code reads through overridden
 * methods. The layout is a 36-byte step, where to find a mapped type and an offset, a fixed value
 * offset of 14, and how to reach a record's child and sibling blocks. Child and sibling are
 * resolved by reading a 16-bit id and looking it up in the inherited block map.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.project.system.conversion.BitUtils;

class RecordSizeReader extends StandardEncryptionInfo {
    public RecordSizeReader(ProjectModel projectModel) {
        super(projectModel);
    }

    @Override
    protected int getStepSize() {
        return 36;
    }

    @Override
    protected byte[] getChildData(byte[] fieldData) {
        byte[] result = null;

        // The child id sits at bytes 32 to 33 and the sibling id at 34 to 35, the last four bytes
        // of a 36-byte step. An id that is not in the block map yields null.
        int childId = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(fieldData, 32)), 8);
        if (getBlocks().containsKey(Integer.valueOf(childId))) {
            result = (byte[]) getBlocks().get(Integer.valueOf(childId));
        }
        return result;
    }


    @Override
    protected byte[] getSiblingData(byte[] fieldData) {
        byte[] result = null;
        int siblingId = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(fieldData, 34)), 8);
        if (getBlocks().containsKey(Integer.valueOf(siblingId))) {
            result = (byte[]) getBlocks().get(Integer.valueOf(siblingId));
        }
        return result;
    }

    @Override
    protected int readIndex(byte[] fieldData) {
        // The 32-bit value at offset 8 is translated through CfTypeMapper rather than returned as
        // read.
        return CfTypeMapper.map(ByteReader.readInt32(fieldData, 8));
    }

    @Override
    protected int readOffset(byte[] fieldData) {
        return BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(fieldData, 26)), 8);
    }

    @Override
    protected int getValueOffset() { return 14; }
}
