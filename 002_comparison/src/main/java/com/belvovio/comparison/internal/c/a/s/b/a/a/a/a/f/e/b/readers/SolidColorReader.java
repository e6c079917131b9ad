/*
 * Reads a solid color as an int color value followed by path data from PathDataReader;
 * SubBrushReader calls it when bit 1 of its flags is set.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.SolidColor;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class SolidColorReader {
    public static SolidColor readSolidColor(StreamReader reader) {
        SolidColor solidColor = new SolidColor();
        solidColor.setColor(reader.readInt());
        solidColor.setPathData(PathDataReader.readPathData(reader));
        return solidColor;
    }
}
