/*
 * Export factory for Draco drawings. accepts reports whether a drawing is a DracoImage, and
 * createExporter wraps that drawing with the requested frame index in a DracoBounds scalar source.
 */
package com.belvovio.comparison.internal.codec.draco;

import com.belvovio.comparison.internal.shaded.lib.cad.core.draco.DracoBounds;
import com.belvovio.comparison.internal.codec.engine.imaging.system.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ExporterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;
import com.belvovio.comparison.internal.imaging.Drawing;

public class DracoFrameFactory implements ExporterFactory {
    @Override
    public final boolean accepts(Drawing image) {
        return TypeUtils.is(image, DracoImage.class);
    }

    @Override
    public final ScalarSource createExporter(Drawing image, int frame) {
        // The cast is unchecked, so passing a drawing that accepts would reject throws a
        // ClassCastException.
        return new DracoBounds((DracoImage) image, frame);
    }
}
