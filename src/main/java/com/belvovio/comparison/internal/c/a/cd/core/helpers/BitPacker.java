/*
 * Packs bits most-significant first into consecutive bytes of the caller's buffer. For a 1 bit,
 * call accumulateBit and then writeBit; for a 0 bit, call writeBit alone. After the eighth bit the
 * byte is stored and the index moves on. flush stores a partly filled byte. Example: bits 1, 0, 1
 * and then flush store 0xA0.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

public class BitPacker {
    private int mask;
    private int index;
    private int accumulator;
    private byte[] buffer;

    public BitPacker(byte[] buffer) {
        this.buffer = buffer;
        this.reset();
    }

    public void accumulateBit() {
        this.accumulator += (byte) this.mask & 0xFF;
    }

    public void writeBit() {
        if (this.isMaskExhausted()) {
            this.emit();
            this.setIndex(this.index + 1);
        } else {
            this.mask >>= 1;
        }
    }

    public void flush() {
        if ((this.mask != 0x80) && (index < buffer.length)) {
            this.emit();
        }
    }

    private void reset() {
        this.mask = 0x80;
        this.accumulator = 0;
    }

    private void emit() {
        this.buffer[this.index] = (byte) this.accumulator;
    }

    public void setIndex(int index) {
        this.flush();
        this.reset();
        this.index = index;
    }

    private boolean isMaskExhausted() {
        return this.mask == 1;
    }
}
