/*
 * Reads one flag bit from a table section payload and sets it on the owning table. The three size
 * overrides return fixed constants to the base reader.
 */
package com.belvovio.comparison.internal.layout5;

class FlagsRecord2 extends TableSectionReader {
    @Override
    protected int getHeaderSize() {
        return 541065224;
    }

    @Override
    protected int getFooterSize() {
        return 541065223;
    }

    @Override
    protected int getAlignment() {
        return 541065222;
    }

    @Override
    protected void readPayload(ByteSlice s) {
        // A payload shorter than 9 bytes has no byte at index 8, so the flag is left unchanged.
        if (s.size() < 9) {
            return;
        }
        int value = s.getByte(8) & 0xff;
        // Mask 8 tests bit 3 of byte 8. For example, 0x0C gives true and 0x04 gives false.
        getTable().setFlag((value & 8) != 0);
    }
}
