/*
 * Maps tag ids to byte offsets within a fixed record and sets the flag, header and trailer
 * parameters that describe it.
 */
package com.belvovio.comparison.internal.layout5;

class FieldLayoutTable extends TagLayout {
    
    FieldLayoutTable() {
        // The gaps between consecutive offsets give the field widths. For example, 0x0043 sits at
        // 0x0c and 0x0044 at 0x14, so 0x0043 takes 8 bytes. Tags 0x0036 to 0x0038 take 4 bytes
        // each.
        this.setOffset(0x0036, 0x0000);
        this.setOffset(0x0037, 0x0004);
        this.setOffset(0x0038, 0x0008);
        this.setOffset(0x0043, 0x000c);
        this.setOffset(0x0044, 0x0014);
        this.setOffset(0x0045, 0x001c);
        this.setOffset(0x0046, 0x0024);
        this.setOffset(0x0047, 0x002c);
        this.setOffset(0x0039, 0x0034);
        this.setOffset(0x003a, 0x0038);
        this.setOffset(0x003b, 0x003c);
        this.setOffset(0x0049, 0x0044);
        this.setOffset(0x004a, 0x004c);
        this.setOffset(0x004b, 0x0054);
        this.setOffset(0x003f, 0x005e);
        this.setOffset(0x00c3, 0x0060);
        this.setOffset(0x0042, 0x0068);
        this.setOffset(0x006f, 0x006c);

        // These two entries share byte 0x0023, which is the same offset passed to setFlagOffset,
        // with masks 0x04 and 0x08.
        this.setEntry(0x006d, new BitMaskKey(0x0023, (byte) 0x04));
        this.setEntry(0x006e, new BitMaskKey(0x0023, (byte) 0x08));

        this.setEntry(0x006b, new BitMaskKey(0x000d, (byte) 0xfd));

        this.setHeaderBytes(new byte[] {});
        this.setFlagOffset(0x0023);
        this.setFlagBytes(new byte[] {0x02});
        this.setTrailerOffset(0x0033);
        this.setTrailerBytes(new byte[] {(byte) 0x80,0x02});
    }
}
