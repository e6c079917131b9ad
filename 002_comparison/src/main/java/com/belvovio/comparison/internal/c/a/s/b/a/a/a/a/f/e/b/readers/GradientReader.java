/*
 * Reads a gradient brush field by field: two ints, a short mode, width, height and angle as ints,
 * scale and offset as shorts, start and end points through PointReader, and last a sub-brush.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.GradientBrush;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class GradientReader {
    public static GradientBrush readGradient(StreamReader reader) {
        GradientBrush gradient = new GradientBrush();
        gradient.setX(reader.readInt());
        gradient.setY(reader.readInt());
        gradient.setMode(reader.readShort());
        gradient.setWidth(reader.readInt());
        gradient.setHeight(reader.readInt());
        gradient.setAngle(reader.readInt());
        gradient.setScale(reader.readShort());
        gradient.setOffset(reader.readShort());
        gradient.setStartPoint(PointReader.readPoint(reader).getValue());
        gradient.setEndPoint(PointReader.readPoint(reader).getValue());
        // The sub-brush is read last because getFlags() decides its parts; SubBrushReader reads a
        // solid color for bit 1 and extra data for bit 2.
        gradient.add(new SubBrushReader(gradient.getFlags()).readSubBrush(reader));
        return gradient;
    }
}
