/*
 * Holds a data point's kind, flags, level and index, plus an enabled flag that is kept in a
 * TargetedSettings object this instance owns.
 */
package com.belvovio.comparison.internal.shapes;

public class DataPointInfo implements DataPointView {
    private long index;
    private byte flags;
    private byte kind;
    private byte level;
    private TargetedSettings settings = new TargetedSettings();

    @Override
    public byte getKind() {
        return this.kind;
    }

    @Override
    public byte getFlags() {
        return this.flags;
    }

    @Override
    public byte getLevel() {
        return this.level;
    }

    @Override
    public long getIndex() {
        return this.index;
    }

    long getRawIndex() {
        return this.index;
    }

    void setIndex(long value) {
        this.index = value;
    }

    boolean isFlagged() {
        return getFlagSet().isEnabled();
    }

    DataPointInfo(byte kind, byte flags, byte level, long index, boolean isFlagged) {
        this.level = level;
        this.flags = flags;
        this.kind = kind;
        this.index = index;
        // The enabled state lives in the settings object rather than in a field, so it is set
        // through getFlagSet.
        getFlagSet().setEnabled(isFlagged);
    }

    TargetedSettings getFlagSet() {
        return this.settings;
    }

    DataPointInfo() {
    }

    void copyFrom(DataPointInfo source) {
        this.index = source.index;
        this.flags = source.flags;
        this.level = source.level;
        this.kind = source.kind;
        // Copies the source's enabled state into this object's own settings; the source's settings
        // object is never shared.
        getFlagSet().setEnabled(source.isFlagged());
    }
}
