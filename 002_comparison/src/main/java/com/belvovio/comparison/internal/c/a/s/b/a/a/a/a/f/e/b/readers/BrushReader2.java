/*
 * Reads a brush node as an int stored as its brush type, followed by path data parsed by
 * PathReader2. The int must be read first because the stream is consumed strictly in order.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfBrushNode;

class BrushReader2 {

    public static EmfBrushNode readBrush(InputReader reader) {
        EmfBrushNode n = new EmfBrushNode();
        n.setBrushType(reader.readInt());
        n.setPath(PathReader2.readPathData(reader));
        return n;
    }
}
