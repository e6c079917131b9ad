/*
 * GDI table object with type code 0xb that stores only its handle and reads no record data.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

public class PaletteObject implements GdiObject {
    private int handle;

    @Override
    public final int getType() {
        return 0xb;
    }

    @Override
    public final int getHandle() {
        return handle;
    }

    @Override
    public final void setHandle(int value) {
        handle = value;
    }
}
