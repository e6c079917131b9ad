/*
 * Exports a DgnImage. a() names DgnImage as the handled type. The export method builds a c context
 * for page index 1 and passes it, with the destination, the options and the callback's auv()
 * result, to the inherited a overload. a(v) fetches the i provider from the X factory and lets it
 * build the cr for the options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eT;

import com.belvovio.comparison.internal.imaging.cad.aE;
import com.belvovio.comparison.internal.imaging.cad.ad;
import com.belvovio.comparison.internal.c.a.cd.e.v;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.ec.X;
import com.belvovio.comparison.internal.c.a.cd.f.ef.i;
import com.belvovio.comparison.internal.c.a.cd.f.f.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.w;
import com.belvovio.comparison.internal.c.a.cd.f.qw.cr;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.l.c.f;

public class b extends w {

    @Override
    public Class<?> a() {
        return DgnImage.class;
    }

    @Override
    public void a(ad image, f destination, v options, aE cadExportCallback) {
        if (d.b(image, DgnImage.class)) {
            DgnImage dgnImage = (DgnImage) image;

            c context = new c(dgnImage, 1);
            a(dgnImage, context, destination, options, cadExportCallback.auv());
        } else {
            throw new c_2("Export of this type not supported");
        }
    }

    @Override
    public cr a(v options) {
        final X factory = X.bjM();
        final i formattingProvider = (i) factory.y(d.k(i.class));
        return formattingProvider.a(options);
    }
}
