/*
 * Common contract for table objects: a fixed type code plus a settable handle.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records.gdi.objects;

public interface GdiObject {
    int getType();

    int getHandle();

    void setHandle(int value);
}
