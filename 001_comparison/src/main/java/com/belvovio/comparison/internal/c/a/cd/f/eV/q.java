/*
 * For DgnImage input, c returns eb.d.b applied to loadOptions and DgnImage.class, and b wraps the
 * image and renderUnits in a new cadrender U.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ab;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.U;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;

public class q implements ab {
    @Override
    public final boolean c(ag loadOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(loadOptions, DgnImage.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.z b(ag image, int renderUnits) {
        // The cast throws ClassCastException for any image that is not a DgnImage.
        return new U((DgnImage) image, renderUnits);
    }
}
