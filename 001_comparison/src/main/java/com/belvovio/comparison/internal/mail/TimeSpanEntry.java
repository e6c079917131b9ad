/*
 * Location entry that adds start and end tick values, a flags field, and an owner with a sort key.
 */
package com.belvovio.comparison.internal.mail;

class TimeSpanEntry extends ZipEntryLocation {
    private long startTicks;
    private long endTicks;

    TimeSpanEntry(String name, int valueType, long startValue, long endValue) {
        super(name, valueType);
        startTicks = startValue;
        endTicks = endValue;
    }

    /**
     * Sets only sortKey and owner; the ticks stay 0 and the superclass's no-argument constructor
     * runs implicitly.
     */
    TimeSpanEntry(int id, HttpException nativeObject) {
        this.sortKey = id;
        this.owner = nativeObject;
    }

    protected TimeSpanEntry() {
        super();
    }

    public TimeSpanEntry(String name, int valueType) {
        super(name, valueType);
    }

    final long getStartTicks() {
        return startTicks;
    }

    private int flags = 0;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    HttpException owner;
    private int sortKey;

}
