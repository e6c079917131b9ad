/*
 * Holds an image's data bytes and kind plus an index and count range; only data and kind changes
 * advance the version, so setting both, as applyRecord does, raises it by 2, while index and count
 * edits leave it unchanged.
 */
package com.belvovio.comparison.internal.shapes;

class ImageState extends AbstractLockHolder {

    private byte[] data;
    private int kind;
    private long version;

    private int index;
    private int count;

    public void setData(byte[] value) {
        data = value;
        bumpVersion();
    }

    public void setKind(int value) {
        kind = value;
        bumpVersion();
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    private void bumpVersion() {
        version++;
    }

    long getVersion() {
        return version;
    }
}
