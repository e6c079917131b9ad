/*
 * Reads a GDI table object of type 0xa from a CellRef record: its handle, then a 16-bit entry
 * count, then that many 32-bit values, each wrapped in a Border3.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

import com.belvovio.comparison.internal.core.render.shared.platform.system.LicenseException;

public class PathObject implements GdiObject {
    private Border3[] entries;
    private int handle;

    public final void readPath(CellRef record) {
        handle = record.readInt();
        // A 16-bit field sits between the handle and the count and is skipped.
        record.readShort();
        short count = record.readShort();
        // The count is a signed short, so values above 32767 read as negative and throw. Zero
        // gives an empty array.
        if (count < 0) {
            throw new LicenseException("Invalid path entry count.");
        }
        entries = new Border3[count];
        for (int i = 0x0; i < count; i++) {
            entries[i] = new Border3(record.readInt());
        }
    }

    @Override
    public final int getHandle() {
        return handle;
    }

    @Override
    public final void setHandle(int value) {
        handle = value;
    }

    @Override
    public final int getType() {
        return 0xa;
    }
}
