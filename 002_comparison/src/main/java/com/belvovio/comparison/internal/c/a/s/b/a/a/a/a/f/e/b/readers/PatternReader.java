/*
 * Reads a pattern as an int style followed by an array of floats read through StreamArrays.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Pattern;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class PatternReader {
    public static Pattern readPattern(StreamReader reader) {
        Pattern pattern = new Pattern();
        pattern.setStyle(reader.readInt());
        // The float count is taken from getLength() on the new Pattern, after the style has been
        // stored.
        pattern.setData(StreamArrays.readFloats(pattern.getLength(), reader));
        return pattern;
    }
}
