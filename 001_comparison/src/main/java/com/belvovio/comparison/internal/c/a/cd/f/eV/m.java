/*
 * For CadImage input, c returns eb.d.b applied to loadOptions and CadImage.class, and b wraps the
 * image and renderUnits in a new cadrender Q.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ab;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.Q;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class m implements ab {
    @Override
    public final boolean c(ag loadOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(loadOptions, CadImage.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.z b(ag image, int renderUnits) {
        // The cast throws ClassCastException for any image that is not a CadImage.
        return new Q((CadImage) image, renderUnits);
    }
}
