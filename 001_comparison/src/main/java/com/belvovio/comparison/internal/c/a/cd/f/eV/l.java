/*
 * For CF2Image input, c returns eb.d.b applied to loadOptions and CF2Image.class, and b wraps the
 * image and renderUnits in a new eO.a.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eV;

import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ab;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Image;

public class l implements ab {
    @Override
    public final boolean c(ag loadOptions) {
        return com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(loadOptions, CF2Image.class);
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.cd.f.ec.z b(ag image, int renderUnits) {
        // The cast throws ClassCastException for any image that is not a CF2Image.
        return new com.belvovio.comparison.internal.c.a.cd.f.eO.a((CF2Image) image, renderUnits);
    }
}
