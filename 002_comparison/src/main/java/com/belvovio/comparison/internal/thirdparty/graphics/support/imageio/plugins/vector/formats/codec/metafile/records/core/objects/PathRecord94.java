/*
 * Fixes the type code of the bitmap-backed record to 94.
 */
package com.belvovio.comparison.internal.thirdparty.graphics.support.imageio.plugins.vector.formats.codec.metafile.records.core.objects;

public final class PathRecord94 extends PathRecord {
    @Override
    public int getType() {
        return 94;
    }
}
