/*
 * PLT image writer. It accepts only PltImage drawings and hands them, with a new b renderer built
 * with orientation 1 and the rectangle's avt() bounds, to the export routine inherited from E.
 * b(options) delegates to o.b.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gr;

import com.belvovio.comparison.internal.c.a.cd.aH;
import com.belvovio.comparison.internal.c.a.cd.ag;
import com.belvovio.comparison.internal.c.a.cd.e.y;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.ef.o;
import com.belvovio.comparison.internal.c.a.cd.f.f.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.fx.E;
import com.belvovio.comparison.internal.c.a.cd.f.qi.cr;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.PltImage;
import com.belvovio.comparison.internal.c.a.cd.l.c.f;

/**
 * Class for PLT image writer.
 */
public class a extends E {
    /**
     * Gets the supported image type.
     */
    @Override
    public Class<?> a() {
        return PltImage.class;
    }

    /**
     * Write CAD image to stream.
     */
    @Override
    public void a(ag drawing, f resultStream, y options,
                  aH rect) {
        // Cast to PLT image
        PltImage image = d.a(drawing, PltImage.class);
        // If d.a yields null for the drawing, export is refused with c_2 "Export of this type not
        // supported".
        if (image != null)
            a(image, new b(image, 1), resultStream, options, rect.avt());
        else
            throw new c_2("Export of this type not supported");
    }

    @Override
    public cr b(y options) {
        return o.b(options);
    }
}
