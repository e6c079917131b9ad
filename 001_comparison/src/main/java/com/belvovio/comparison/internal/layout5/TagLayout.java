/*
 * Configures a TagMapping with fixed layout data: numeric keys mapped to byte offsets through
 * setSecondaryInt, bit masks through setSecondaryValue and setSecondaryArray, plus header, flag
 * and trailer byte patterns with offsets that subclasses can replace through the protected
 * setters.
 */
package com.belvovio.comparison.internal.layout5;

class TagLayout extends TagMapping {
    /**
     * Default patterns and offsets; a subclass overrides them by calling the setters below,
     * typically from its own constructor.
     */
    private byte[] headerBytes = { (byte) -109, 0x01 };
    private int headerSize = 8;
    private byte[] flagBytes = { (byte) 0x80 };
    private int flagOffset = 34;
    private byte[] trailerBytes = { 0x01 };
    private int trailerOffset = 41;

    public TagLayout() {
        // Offsets for keys 54 to 59 rise in steps of 4 from 0 to 20.
        setSecondaryInt(54, 0);
        setSecondaryInt(55, 4);
        setSecondaryInt(56, 8);
        setSecondaryInt(57, 12);
        setSecondaryInt(58, 16);
        setSecondaryInt(59, 20);
        setSecondaryInt(63, 34);
        setSecondaryInt(66, 36);
        setSecondaryInt(195, 40);

        setSecondaryInt(111, 44);

        // Offsets for keys 67 to 75 rise in steps of 8 from 46 to 102, e.g. key 69 maps to 62.
        setSecondaryInt(67, 46);
        setSecondaryInt(68, 54);
        setSecondaryInt(69, 62);
        setSecondaryInt(70, 70);
        setSecondaryInt(71, 78);
        setSecondaryInt(73, 86);
        setSecondaryInt(74, 94);
        setSecondaryInt(75, 102);

        setSecondaryValue(109, new BitMaskKey(35, (byte) 0x04));
        setSecondaryValue(110, new BitMaskKey(35, (byte) 0x08));

        // Array entries register several masks under one key; key 101 holds two, at positions 14
        // and 2.
        setSecondaryArray(101, new BitMaskKey[] { new BitMaskKey(14, (byte) 0x20), new BitMaskKey(2, (byte) 0x03) });

        setSecondaryArray(255853196, new BitMaskKey[] { new BitMaskKey(41, (byte) 0x04), new BitMaskKey(41, (byte) 0x08) });
    }

    protected final void setHeaderBytes(byte[] headerBytes) {
        this.headerBytes = headerBytes;
    }

    protected final void setFlagBytes(byte[] flagBytes) {
        this.flagBytes = flagBytes;
    }

    protected final void setFlagOffset(int flagOffset) {
        this.flagOffset = flagOffset;
    }

    protected final void setTrailerBytes(byte[] trailerBytes) {
        this.trailerBytes = trailerBytes;
    }

    protected final void setTrailerOffset(int trailerOffset) {
        this.trailerOffset = trailerOffset;
    }
}
