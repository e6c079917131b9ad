/*
 * For DwfImage input, c returns eb.d.b applied to loadOptions and DwfImage.class, and b wraps the
 * image and renderUnits in a new cadrender Z.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ab;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.Z;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;

public class t implements ab {
    @Override
    public final boolean c(ag loadOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(loadOptions, DwfImage.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.z b(ag image, int renderUnits) {
        // The cast throws ClassCastException for any image that is not a DwfImage.
        return new Z((DwfImage) image, renderUnits);
    }
}
