/*
 * Mutable font record with a name, a version starting at 1, flags starting at 0 and a byte
 * payload; copy produces a new descriptor whose payload is a separate array filled through
 * setData.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.shapes.Visitable;

public final class FontDescriptor implements Visitable {

    private String name;

    private int version = 1;

    private int flags = 0;

    /**
     * Never null, because setData maps null to an empty array.
     */
    private byte[] data = new byte[0];

    public FontDescriptor(String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Copies the bytes one by one, so later edits to the caller's array do not reach this
     * descriptor; passing the array already held returns early.
     */
    public void setData(byte[] value) {
        if (value == data) {
            return;
        }

        if (null == value) {
            data = new byte[0];
        } else {
            data = new byte[value.length];
            for (int i = 0; i < value.length; i++) {
                data[i] = value[i];
            }
        }
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public FontDescriptor copy() {
        return new FontDescriptor(this);
    }

    private FontDescriptor(FontDescriptor source) {
        setName(source.getName());
        setVersion(source.getVersion());
        setFlags(source.getFlags());
        setData(source.getData());
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
