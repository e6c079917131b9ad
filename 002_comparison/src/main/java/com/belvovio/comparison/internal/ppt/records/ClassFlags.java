/*
 * Bit-flag word built on FlagsBase, with readers for bits 0, 1, 2, 4, 16, 17, 18 and 20 and
 * writers for six of them. The pair methods tie a high bit to a low one: 20 to 4, 18 to 2, 17 to 1
 * and 16 to 0. Every reader and writer first masks the stored value to its low 32 bits.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ClassFlags extends FlagsBase {
    public ClassFlags(long value) {
        super(767, false, value);
    }

    public ClassFlags() {
        super(767, false, 0);
    }

    /**
     * Bit 20 is 1048576, so for a value of 0x140004 bits 20, 18 and 2 read as set and bit 4 reads
     * as clear.
     */
    public boolean hasFlag20() {
        return (getValue() & 0xffffffffL & 1048576L) == 1048576L;
    }

    public boolean hasFlag18() {
        return (getValue() & 0xffffffffL & 262144L) == 262144L;
    }

    public void setFlag18(boolean value) {
        // The value is masked to 32 bits before the OR or AND-NOT, so every write drops any bits
        // above bit 31.
        setValue(value ? getValue() & 0xffffffffL | 262144L : getValue() & 0xffffffffL & ~262144L);
    }

    public boolean hasFlag17() {
        return (getValue() & 0xffffffffL & 131072L) == 131072L;
    }

    public void setFlag17(boolean value) {
        setValue(value ? getValue() & 0xffffffffL | 131072L : getValue() & 0xffffffffL & ~131072L);
    }

    public boolean hasFlag16() {
        return (getValue() & 0xffffffffL & 65536L) == 65536L;
    }

    public void setFlag16(boolean value) {
        setValue(value ? getValue() & 0xffffffffL | 65536L : getValue() & 0xffffffffL & ~65536L);
    }

    public boolean hasFlag4() {
        return (getValue() & 0xffffffffL & 16L) == 16L;
    }

    public boolean hasFlag2() {
        return (getValue() & 0xffffffffL & 4L) == 4L;
    }

    public void setFlag2(boolean value) {
        setValue(value ? getValue() & 0xffffffffL | 4L : getValue() & 0xffffffffL & ~4L);
    }

    public boolean hasFlag1() {
        return (getValue() & 0xffffffffL & 2L) == 2L;
    }

    public void setFlag1(boolean value) {
        setValue(value ? getValue() & 0xffffffffL | 2L : getValue() & 0xffffffffL & ~2L);
    }

    public boolean hasFlag0() {
        return (getValue() & 0xffffffffL & 1L) == 1L;
    }

    public void setFlag0(boolean value) {
        setValue(value ? getValue() & 0xffffffffL | 1L : getValue() & 0xffffffffL & ~1L);
    }

    /**
     * Holds when bit 20 is clear or bit 4 is set, so 0x140004 returns false because bit 4 is
     * clear.
     */
    public boolean flag20ImpliesFlag4() {
        return !hasFlag20() || hasFlag4();
    }

    public boolean flag18ImpliesFlag2() {
        return !hasFlag18() || hasFlag2();
    }

    /**
     * Bit 18 is set in every case and the argument only decides bit 2; setFlag17AndFlag1 and
     * setFlag16AndFlag0 follow the same pattern.
     */
    public void setFlag18AndFlag2(boolean value) {
        setFlag18(true);
        setFlag2(value);
    }

    public boolean flag17ImpliesFlag1() {
        return !hasFlag17() || hasFlag1();
    }

    public void setFlag17AndFlag1(boolean value) {
        setFlag17(true);
        setFlag1(value);
    }

    /**
     * Unlike the implication checks, this needs both bit 16 and bit 0 set.
     */
    public boolean hasFlags16And0() {
        return hasFlag16() && hasFlag0();
    }

    public void setFlag16AndFlag0(boolean value) {
        setFlag16(true);
        setFlag0(value);
    }
}
